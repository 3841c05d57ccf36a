/*
 * Reverts a page that already exists on the server back to a draft, as a background job. doWork
 * reads the editor state for the job's input, follows its itemId to the stored page record for the
 * blog and page ids, fetches the current page, sets its draft control to "yes" and sends it back
 * as an update. A finished run shows one notification under the id from the input data, and any
 * exception becomes a failure result, not a retry.
 */
package com.ixrinix.android.jobs.workers.pages

import android.content.Context
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.architecture.data.network.AppControl
import com.ixrinix.android.architecture.data.network.BloggerApiService
import com.ixrinix.android.architecture.data.network.PageV2Body
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import com.ixrinix.android.common.notification.NotificationSender

/**
 * The constructor takes the database, API service and notification sender as well as Context and
 * WorkerParameters, so WorkManager needs a factory that supplies them.
 */
class RevertPageWorker(
    private val database: IxriNixDatabase,
    private val bloggerServiceV2: BloggerApiService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    /**
     * These strings are resolved once per worker instance, and savingMessage is a format pattern
     * whose single argument is the page title.
     */
    private val savingMessage: String = applicationContext.getString(R.string.pages_action_saving_page)
    private val failedMessage: String = applicationContext.getString(R.string.common_action_failed)
    private val successMessage: String = applicationContext.getString(R.string.common_action_success)

    override suspend fun doWork(): Result {
        logger.f("Start")
        // When the input has no notification id, -1 is passed unchanged to the notification
        // sender; a missing title becomes an empty string.
        val notificationId = inputData.getInt("NotificationId", -1)
        val pageTitle = inputData.getString("Title") ?: ""

        return try {

            val localId = inputData.c()

            val editorState = database.pageDao.getEditorState(localId)
            // This returns before the catch block, so a missing editor state ends the job as
            // failure without any notification.
            if (editorState == null) {
                logger.d("End. IsSuccessful: false. EditorStateIsNull: true")
                return Result.failure()
            }

            val page = database.pageItemDao.getPageByItemId(editorState.itemId)
            logger.a("Getting page from server")
            val existingResponse = bloggerServiceV2.getPage(page?.blogId.toString(), page?.pageId.toString())

            // The "yes" draft flag turns the page back into a draft
            val body = extractBody(existingResponse) as PageV2Body
            body.appControl = AppControl("yes")

            logger.f("Reverting page to draft")
            val response = bloggerServiceV2.updatePage(page?.blogId.toString(), page?.pageId.toString(), body)
            // The update's body is not kept; success depends only on this call returning without
            // an exception.
            extractBody(response)

            sendNotification(notificationId, pageTitle, true)
            logger.f("End. IsSuccessful: true.")

            return Result.success()

        } catch (e: Exception) {
            logger.c(e, "End. IsSuccessful: false")
            sendNotification(notificationId, pageTitle, false)
            return Result.failure()
        }
    }

    /**
     * The getter runs on every access, so n is called with the worker's name before each log call.
     */
    private val logger: ye.a.a
        get() {
            val tree = ye.a.a
            tree.n("RevertPageWorker")
            return tree
        }

    /**
     * Both outcomes use the same title built from savingMessage; only the message text differs.
     */
    private fun sendNotification(id: Int, title: String, isSuccess: Boolean) {
        logger.f("Sending notification. IsSuccess:$isSuccess")
        if (isSuccess) {
            val successTitle = String.format(savingMessage, title)
            notificationSender.show(successTitle, id, successMessage, false)
        } else {
            val failureTitle = String.format(savingMessage, title)
            notificationSender.show(failureTitle, id, failedMessage, false)
        }
    }

}
