/*
 * Refreshes the blog list for the current account as a background job. doWork resolves the current
 * account, uses its id to find the current blog user, then passes that user's userId to
 * GetBlogList. Each step needs the one before it, so a missing or unsuccessful account or blog
 * user ends the run early. Those early endings, and a blog list call that reports failure, all
 * return success. Only a thrown exception gives failure, which WorkManager does not retry.
 */
package com.ixrinix.android.jobs.workers.blogs

import accounts.GetCurrentUserAccount
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import bloglist.GetBlogList
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import logging.Logging
import users.GetCurrentBlogUser

class UpdateBlogsListWorker(
    private val getCurrentUserAccount: GetCurrentUserAccount,
    private val getCurrentBlogUser: GetCurrentBlogUser,
    private val getBlogList: GetBlogList,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        try {
            Logging.tree.tag("UpdateBlogsListWorker")
            Logging.tree.i("Start")

            val userAccountResult = getCurrentUserAccount.execute()
            val userAccount = userAccountResult.account
            // The run goes on only when the flag is true and the account is non-null. Either lack
            // ends it as success, so a missing account is not reported as a failed job.
            if (!userAccountResult.success || userAccount == null) {
                Logging.tree.tag("UpdateBlogsListWorker")
                Logging.tree.i("End. IsSuccessful: ${userAccountResult.success}. AccountIsNull: ${userAccount == null}")
                return Result.success()
            }

            val currentBlogUserResult = getCurrentBlogUser.execute(GetCurrentBlogUser.Params(userAccount.id))
            val currentBlogUser = currentBlogUserResult.user
            // The blog user's userId, not the account id, is what GetBlogList takes next.
            if (!currentBlogUserResult.success || currentBlogUser == null) {
                Logging.tree.tag("UpdateBlogsListWorker")
                Logging.tree.i("End. IsSuccessful: ${currentBlogUserResult.success}. BlogUserIsNull: ${currentBlogUser == null}")
                return Result.success()
            }

            // The result only feeds the log line below; the worker returns success whatever it
            // reports.
            val blogListResult = getBlogList.execute(GetBlogList.Params(currentBlogUser.userId))

            Logging.tree.tag("UpdateBlogsListWorker")
            Logging.tree.i("End. IsSuccessful: ${blogListResult.success}.")
            return Result.success()
        } catch (e: Exception) {
            Logging.tree.tag("UpdateBlogsListWorker")
            Logging.tree.e(e, "End. IsSuccessful: false.")
        }
        return Result.failure()
    }
}
