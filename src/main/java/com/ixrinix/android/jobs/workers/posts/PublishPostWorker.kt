/*
 * Publishes an edited post through the Blogger v3 service and tells the user the outcome in a
 * notification. doWork reads the notification ID, title and editor ID from the input data and
 * loads the stored editor state. It then builds a publish timestamp and calls publishPost with the
 * state's blog and item IDs. Both outcomes pass through sendNotification, which uses string
 * resources read when the worker is created.
 */
package com.ixrinix.android.jobs.workers.posts

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import notifications.NotificationSender
import bloggerv3.BloggerService
import ye.a_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PublishPostWorker(
    private val database: IxriNixDatabase,
    private val bloggerServiceV3: BloggerService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    /**
     * These resource strings are resolved once per worker instance from applicationContext.
     * failedMessage or successMessage becomes the notification's status text.
     */
    private val failedMessage = applicationContext.getString(R.string.common_action_failed)
    private val successMessage = applicationContext.getString(R.string.common_action_success)
    private val savingMessageFormat =
        applicationContext.getString(R.string.pages_action_saving_page)


    /**
     * Returns the shared a_2.a object after calling n with this worker's name, so every log call
     * in this class goes through the same preceding step.
     */
    fun logger(): a_2.a_3 {
        val logger = a_2.a
        logger.n("PublishPostWorker")
        return logger
    }

    /**
     * Both branches put the title into the saving-message format, and only the status text
     * differs. The caller's notificationId is passed through unchanged for either outcome.
     */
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

    @SuppressLint("SimpleDateFormat")
    override suspend fun doWork(): Result {
        logger().f("Start")
        // Missing input values fall back to -1 for the notification ID and to an empty title, so a
        // notification is still sent without them.
        val notificationId = inputData.getInt(
            "NotificationId",
            -1
        )
        val editorId = inputData.c()

        val title = inputData.getString("Title") ?: ""
        try {
            logger().f("Getting editor state for ID: $editorId")
            val editorStateDao = database.editorStateDao()
            val editorState = editorStateDao.getById(editorId)

            // A missing editor state returns failure before the try's catch is reached, so no
            // notification is sent in this case.
            if (editorState == null) {
                logger().d("End. IsSuccessful:false. Editor state is null, publishing post failed")
                return Result.failure()
            }

            // With publishAutomatically set, the current time is sent. Otherwise the stored
            // publishDate is formatted, and a null there throws inside the try and ends as a
            // failure. The pattern gives local time followed by an RFC 822 offset such as +0100,
            // with no colon.
            val publishDate = if (editorState.editorItemSettings.publishAutomatically) {
                val serverDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                serverDateFormat.timeZone = TimeZone.getDefault()
                serverDateFormat.format(Date())
            } else {
                val serverDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                serverDateFormat.timeZone = TimeZone.getDefault()
                serverDateFormat.format(editorState.editorItemSettings.publishDate!!)
            }

            logger().f("Publish Automatically: ${editorState.editorItemSettings.publishAutomatically}, Scheduled date: $publishDate")

            // The response body is extracted but not kept. Any exception from the call or the
            // extraction lands in the catch, which notifies failure and returns failure rather
            // than retry.
            bloggerServiceV3.publishPost(
                editorState.blogId,
                editorState.itemId,
                publishDate
            ).extractBody()

            sendNotification(
                notificationId = notificationId,
                title = title,
                isSuccess = true
            )
            logger().f("End. IsSuccessful: true")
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
