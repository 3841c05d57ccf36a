/*
 * Updates a post through the Blogger v2 API with its appControl set to AppControl("yes"), which
 * the logs call reverting to draft, and reports the result in a notification. doWork finds the
 * editor state for the input's editor ID and looks up the local post by the state's item ID. It
 * fetches the remote post using that post's blog and post IDs, then sends the changed object back
 * through updatePost. Success and any exception both end in sendNotification; only a missing
 * editor state returns without one.
 */
package com.ixrinix.android.jobs.workers.posts

import android.content.Context
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import notifications.NotificationSender
import bloggerv2.BloggerApiService
import remotemodel.AppControl
import ye.a_2

class RevertPostWorker(
    private val database: IxriNixDatabase,
    private val bloggerServiceV2: BloggerApiService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    fun logger(): a_2.a_3 {
        val logger = a_2.a
        logger.n("RevertPostWorker")
        return logger
    }

    /**
     * These strings are read once when the worker is built. The saving format comes from the posts
     * resource, unlike the page resource used by the publish worker.
     */
    private val failedMessage = applicationContext.getString(R.string.common_action_failed)
    private val successMessage = applicationContext.getString(R.string.common_action_success)
    private val savingMessageFormat =
        applicationContext.getString(R.string.posts_action_saving_post)



    fun sendNotification(notificationId: Int, title: String, isSuccess: Boolean) {
        logger().f("Sending notification. IsSuccess:$isSuccess")
        if (isSuccess) {
            val savingContent = String.format(savingMessageFormat, title)
            notificationSender.showNotification(savingContent, notificationId, successMessage, false)
        } else {
            val savingContent = String.format(savingMessageFormat, title)
            notificationSender.showNotification(savingContent, notificationId, failedMessage, false)
        }
    }


    override suspend fun doWork(): Result {
        logger().f("Start")
        // Read outside the try so the catch block can still notify with them. Absent values become
        // -1 and an empty title.
        val notificationId = inputData.getInt("NotificationId", -1)
        val title = inputData.getString("Title") ?: ""


        try {

            val editorId = inputData.c()
            val editorStateDao = database.editorStateDao()
            val editorState = editorStateDao.getById(editorId)

            if (editorState == null) {
                logger().d("End. IsSuccessful:false. Editor state is null, saving page failed")
                return Result.failure()
            }

            val postDao = database.postDao()


            val itemId = editorState.itemId
            val post = postDao.getByItemId(itemId)

            logger().a("Getting post from server")

            // Both IDs come from the local post through safe calls and toString, so they are sent
            // as text.
            val remotePostResponse = bloggerServiceV2.getPost(
                post?.blogId.toString(),
                post?.postId.toString()
            )

            val remotePost = remotePostResponse.extractBody()

            // The fetched post is changed in place and the same object is sent back, so every
            // other field returns to the server as it was fetched.
            remotePost.appControl = AppControl("yes")

            logger().f("Reverting post to draft")

            val updateResponse = bloggerServiceV2.updatePost(
                blogId = post?.blogId.toString(), postId = post?.postId.toString(),
                remotePost
            )
            updateResponse.extractBody()

            sendNotification(
                notificationId = notificationId,
                title = title,
                isSuccess = true
            )
            logger().f("End. IsSuccessful: true.")
        } catch (e: Exception) {
            logger().c(e, "End. IsSuccessful: false")
            sendNotification(
                notificationId = notificationId,
                title = title,
                isSuccess = false
            )
            return Result.failure()
        }
        return Result.success()
    }

}
