/*
 * Uploads a locally edited page as a background job, creating it on the server if it has no server
 * id yet and updating it otherwise. doWork reads the editor state for the job's input and rewrites
 * the editor's more-marker and any pending picture URLs in the content. It then fills a request
 * body with the sanitized title and content and a status taken from the editor, and picks the
 * create or update call. After a create, the returned server id is written back into the editor
 * state so that later runs update instead. A finished run shows one notification, and any
 * exception becomes a failure result.
 */
package com.ixrinix.android.jobs.workers.pages

import android.content.Context
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.architecture.data.network.BloggerService
import com.ixrinix.android.architecture.data.network.PageV3Body
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import com.ixrinix.android.common.notification.NotificationSender
import com.ixrinix.android.common.utils.PictureUtils

/**
 * Besides Context and WorkerParameters, the constructor takes injected dependencies, so
 * WorkManager needs a factory that supplies them.
 */
class SavePageWorker(
    private val database: IxriNixDatabase,
    private val bloggerServiceV3: BloggerService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    private val savingMessage: String = applicationContext.getString(R.string.pages_action_saving_page)
    private val failedMessage: String = applicationContext.getString(R.string.common_action_failed)
    private val successMessage: String = applicationContext.getString(R.string.common_action_success)

    override suspend fun doWork(): Result {
        logger.f("Start")
        val notificationId = inputData.getInt("NotificationId", -1)
        val pageTitle = inputData.getString("Title") ?: ""
        // try is used as a statement here, so every path has to return its own Result.
        try {

            val localId = inputData.c()

            val pageDao = database.pageDao
            val editorState = pageDao.getEditorState(localId)
            // This returns before the catch block, so a missing editor state fails without any
            // notification.
            if (editorState == null) {
                logger.d("End. IsSuccessful: false. EditorStateIsNull: true")
                return Result.failure()
            }

            // An empty or non-numeric item id means the page does not exist on the server yet
            val isCreate = editorState.itemId.isEmpty()
                    || editorState.itemId.toLongOrNull() == null
            // Only the exact status "LIVE" publishes; any other value, including an empty one, is
            // saved as "DRAFT".
            val isPublish = editorState.itemStatus == "LIVE"

            // Pending pictures are looked up by the current itemId, which for a page not yet
            // created is the empty or non-numeric value.
            val pendingPictures = database.pendingPictureDao.getPendingPictures(
                editorState.itemId
            )

            // Only the exact markup with class "more" is matched; other hr tags are kept as they
            // are.
            val content = editorState.content.replace("<hr class=\"more\">", "<!--more-->")
            var updatedContent = content
            // A null or empty list leaves the content unchanged.
            if (pendingPictures != null && pendingPictures.any()) {
                logger.a("Replacing url of pending pictures with uploaded ones")
                updatedContent = PictureUtils.replaceUrls(updatedContent, pendingPictures)
            }

            logger.f("Setting page data")
            val page = PageV3Body()
            page.title = sanitizeContent(editorState.title)
            page.content = sanitizeContent(updatedContent)
            page.status = if (!isPublish) "DRAFT" else "LIVE"
            logger.f("Page Status: ${page.status}")

            val response =
                if (isCreate) {
                    logger.f("Creating page")
                    // Create passes the negation of isPublish, so a draft gives true, while the
                    // update below passes isPublish itself followed by false.
                    bloggerServiceV3.createPage(editorState.blogId, !isPublish, page)
                } else {
                    logger.f("Updating page")
                    // On update, the server id goes into the request path and also into the body.
                    page.id = editorState.itemId
                    bloggerServiceV3.updatePage(
                        editorState.blogId, editorState.itemId,
                        isPublish, false, page
                    )
                }

            extractBody(response)

            // For example, itemId "" gives isCreate true; if the created body returns id "123", it
            // is saved, and on the next run "123".toLongOrNull() is non-null, so the page is
            // updated. A null body or null id leaves itemId unchanged, so the next run would
            // create the page again.
            if(isCreate) {
                val body = response.b as PageV3Body?
                if (body != null) {
                    val id = body.id
                    if (id != null) {
                        logger.f("Updating editor state with page id")
                        editorState.itemId = id
                        pageDao.update(editorState)
                    }
                }
            }

            sendNotification(notificationId, pageTitle, true)
            logger.f("End. IsSuccessful: true.")
            return Result.success()

        } catch (e: Exception) {
            // The failure notification is sent before the exception is logged.
            sendNotification(notificationId, pageTitle, false)
            logger.c(e, "End. IsSuccessful: false.")
            return Result.failure()
        }
    }

    /**
     * The getter runs on every access and calls n with the worker's name before each log call.
     */
    private val logger: ye.a.a
        get() {
            val tree = ye.a.a
            tree.n("SavePageWorker")
            return tree
        }

    /**
     * Success and failure share the title built from savingMessage and differ only in the message
     * text.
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
