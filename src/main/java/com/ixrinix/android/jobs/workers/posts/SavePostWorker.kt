/*
 * Turns a locally stored editor state into a blog post and creates or updates it through the
 * Blogger API, then reports the outcome with a notification. doWork loads the editor state,
 * fetches the existing post from the server unless the post counts as new, and adjusts its draft
 * flag. fillPostWithData then copies the title, content, labels, publish date and location onto
 * the post before it is sent. For a new post, the id the server returns is written back to the
 * editor state. Any exception ends in a failure notification and Result.failure.
 */
package com.ixrinix.android.jobs.workers.posts

import android.content.Context
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import utils.HtmlUtils
import editor.EditorState
import notifications.NotificationSender
import api.BloggerApiService
import model.AppControl
import model.BlogPost
import model.PostCategory
import model.PostContent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The database, API service and notification sender are passed in through the constructor, next to
 * the usual worker arguments.
 */
class SavePostWorker(
    val database: IxriNixDatabase,
    val bloggerServiceV2: BloggerApiService,
    val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

    /**
     * These strings are resolved once, when the worker is constructed, and are reused by
     * sendNotification.
     */
    val savingMessage = applicationContext.getString(R.string.posts_action_saving_post)
    val failedMessage = applicationContext.getString(R.string.common_action_failed)
    val successMessage = applicationContext.getString(R.string.common_action_success)

    override suspend fun doWork(): Result {
        logger().f("Start")

        val notificationId = inputData.b(-1, "NotificationId")
        // A missing title falls back to an empty string, so the notification text can still be
        // formatted.
        val title = inputData.d("Title") ?: ""

        try {
            val editingId = inputData.c()
            val dao = database.editorStateDao()
            val editorState = dao.getById(editingId)

            // A missing editor state fails the work without sending any notification, unlike the
            // exception path below.
            if (editorState == null) {
                logger().d("End. IsSuccessful:false. Editor state is null, saving post failed")
                return Result.failure()
            }

            val itemId = editorState.itemId
            // A post counts as new when it has no item id yet, or when the lookup on that id
            // returns null.
            val postIsNew = itemId.isEmpty() || pd.f_2.f(itemId) == null
            val isLive = editorState.itemStatus == "LIVE"

            logger().f("Post is new:$postIsNew")
            val blogId = editorState.blogId
            val post: BlogPost
            // A new post is built locally, so there is no server copy to merge the edited fields
            // into.
            if (postIsNew) {
                post = BlogPost()
                post.appControl = AppControl("yes")
            } else {
                logger().a("Getting post from server")
                val response = bloggerServiceV2.getPost(blogId, itemId)
                post = extractBody(response)
            }

            val appControl = post.appControl
            // A draft flagged "yes" is switched to "no" only when the editor status is LIVE;
            // otherwise the flag is left as it was.
            if (appControl != null && appControl.draft == "yes") {
                if (isLive) {
                    appControl.draft = "no"
                }
            }

            logger().f("Setting post data")
            fillPostWithData(post, editorState)

            logger().f(if (postIsNew) "Creating post" else "Updating post")
            val postCall = if (postIsNew) bloggerServiceV2.createPost(blogId, post) else bloggerServiceV2.updatePost(blogId, itemId, post)

            // The returned body is discarded here; the id is read from postCall.body() further
            // down.
            extractBody(postCall)
            if (postIsNew) {
                logger().f("Updating editor state with post id")
                // Strip the atom id prefix so that only the post id is stored
                val postId = postCall.body()!!.id.replace("tag:blogger.com,1999:blog-${editorState.blogId}.post-", "")
                // Storing the server id makes itemId non-empty, so a later save of the same editor
                // state takes the update path.
                editorState.itemId = postId
                dao.update(editorState)
            }

            logger().f("Sending success notification")
            sendNotification(notificationId, title, true)
            logger().f("End. IsSuccessful:true")
            return Result.success()
        } catch (ex: Exception) {
            logger().c(ex, "End. IsSuccessful: false")
            sendNotification(notificationId, title, false)
            return Result.failure()
        }
    }

    suspend fun fillPostWithData(post: BlogPost, editorState: EditorState) {
        val pictureDao = database.pictureDao()
        val pictures = pictureDao.getByItemId(editorState.itemId)

        // The editor's more marker is turned into Blogger's more comment before pending picture
        // URLs are replaced.
        var postContent = editorState.content.replace("<hr class=\"more\">", "<!--more-->")
        if (pictures != null && pictures.size > 0) {
            logger().a("Replacing url of pending pictures with uploaded ones")
            postContent = HtmlUtils.replacePendingPictureUrls(postContent, pictures)
        }
        post.title = sanitizeContent(editorState.title)
        post.content = PostContent("html", sanitizeContent(postContent))

        val settings = editorState.editorItemSettings
        // When labels is null, post.categories is left untouched. Blank entries are skipped, but
        // kept labels are not trimmed, so "news, tech" becomes "news" and " tech".
        if (settings.labels != null) {
            val labels = settings.labels
            val categories = mutableListOf<PostCategory>()
            if (labels == null) {
                logger().a("Post has no labels")
            } else {
                for (label in labels.split(",")) {
                    if (!label.trim { it <= ' ' }.isEmpty()) {
                        categories.add(PostCategory("http://www.blogger.com/atom/ns#", label))
                    }
                }
                logger().a("Post labels:%s", labels)
            }
            post.categories = categories
        }

        val publishDate = settings.publishDate
        // A date is set only when automatic publishing is off; it is formatted in UTC with a
        // literal Z suffix.
        if (!settings.publishAutomatically && publishDate != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.format(publishDate)
            logger().a("Post publish date:$date")
            post.published = date
        }

        // For latitude 1.5 and longitude 2.5 this gives "1.5 2.5", and the viewport becomes "1.5
        // 2.5 1.5 2.5".
        val coordinates = "${settings.locationLat} ${settings.locationLong}"
        if (settings.locationAddress != null && settings.locationLat != null && settings.locationLong != null) {
            // Only touch the location when it differs from the one already on the post
            if (settings.locationAddress != post.locationName || coordinates != post.locationCoordinates) {
                logger().a("Post has location tag")
                post.locationName = settings.locationAddress
                post.locationCoordinates = coordinates
                post.locationViewport = "$coordinates $coordinates"
            }
        } else {
            logger().a("Post has no location tag")
            post.locationName = null
            post.locationCoordinates = null
            post.locationViewport = null
        }
    }

    fun logger(): ye.a_2.a_3 {
        val log = ye.a_2.a
        log.n(SavePostWorker::class.java.simpleName)
        return log
    }

    fun sendNotification(notificationId: Int, title: String, isSuccess: Boolean) {
        logger().f("Sending notification. IsSuccess:$isSuccess")
        // savingMessage is used as a format pattern that takes the post title.
        val description = String.format(savingMessage, title)
        notificationSender.send(description, notificationId, let { if (isSuccess) successMessage else failedMessage }, false)
    }
}
