/*
 * Publishes a page through BloggerService as a background job and tells the user the outcome with
 * a notification. doWork takes the notification id, title and page id from the input data and
 * loads the page's editor state for its blog and item ids. It then calls publishPage and sends a
 * success notification. Any exception sends the failure notification under the same id and ends as
 * failure. The notification texts are read from string resources once, when the worker is built.
 */
package com.ixrinix.android.jobs.workers.pages

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import logging.Logging
import network.BloggerService
import notifications.NotificationSender

class PublishPageWorker(
    private val database: IxriNixDatabase,
    private val bloggerServiceV3: BloggerService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    private val savingMessageFormat = applicationContext.getString(R.string.pages_action_saving_page)
    private val failedMessage = applicationContext.getString(R.string.common_action_failed)
    private val successMessage = applicationContext.getString(R.string.common_action_success)

    override suspend fun doWork(): Result {
        logger().i("Start")

        // This is -1 when the input has no id. The same value goes to both notification paths, so
        // success and failure share one id.
        val notificationId = inputData.getInt("NotificationId", -1)
        val title = inputData.getString("Title").orEmpty()
        try {
            val pageId = inputData.getPageId()

            logger().i("Getting editor state for ID: $pageId")
            val editorStateDao = database.pageDao()
            val editorState = editorStateDao.getEditorState(pageId)
            // This returns failure without sending any notification, unlike the exception path
            // below.
            if (editorState == null) {
                logger().d("End. IsSuccessful:false. EditorStateIsNull: true")
                return Result.failure()
            }

            logger().i("Publishing page")
            // The extracted body is not kept. Reaching the next line without an exception is what
            // counts as a successful publish.
            bloggerServiceV3
                .publishPage(editorState.blogId, editorState.itemId)
                .extractBody()

            sendNotification(notificationId, title, true)
            logger().i("End. IsSuccessful: true.")
            return Result.success()
        } catch (e: Exception) {
            logger().e(e, "End. IsSuccessful: false")
            sendNotification(notificationId, title, false)
        }
        return Result.failure()
    }

    /**
     * This sets the tag on the shared tree each time and returns that tree, so every log line from
     * this worker carries its tag.
     */
    private fun logger() = Logging.tree.apply { tag("PublishPageWorker") }

    private fun sendNotification(notificationId: Int, title: String, isSuccess: Boolean) {
        logger().i("Sending notification. IsSuccess:$isSuccess")
        // Both branches put the title into the saving message format and keep the notification on
        // screen; only the success or failure text differs.
        if (isSuccess) {
            notificationSender.send(
                savingMessageFormat.format(title),
                notificationId,
                successMessage,
                autoCancel = false
            )
        } else {
            notificationSender.send(
                savingMessageFormat.format(title),
                notificationId,
                failedMessage,
                autoCancel = false
            )
        }
    }
}
