/*
 * Uploads one pending photo of a locally saved post or page as a WorkManager job and writes the
 * returned photo URL back to that photo's database row. doWork finds the photo by post-or-page id
 * and index, shows a progress notification, asks PhotoUploadService for an upload session, then
 * sends the file to the session's URL. A missing photo ends in success, and a missing upload URL
 * ends in a retry. Any exception also ends in a retry, after the notification switches to its
 * failure text.
 */
package com.ixrinix.android.jobs.workers.photos

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.work.WorkerParameters
import com.ixrinix.android.R
import com.ixrinix.android.architecture.data.database.IxriNixDatabase
import com.ixrinix.android.common.jobs.NetworkCoroutineWorker
import notifications.NotificationSender
import services.PhotoUploadService
import uploads.UploadSessionRequest
import ye.a_2
import yd.b0_2
import yd.t_2
import java.io.File
import java.util.Locale

class UploadPhotosWorker(
    private val database: IxriNixDatabase,
    private val photoUploadService: PhotoUploadService,
    private val notificationSender: NotificationSender,
    context: Context,
    params: WorkerParameters
) : NetworkCoroutineWorker(context, params) {

  /**
   * These strings are read once per worker and used as format strings: the saving texts take the
   * title, and the photo texts take the index and the total.
   */
  private val uploadingPhotoText = applicationContext.getString(R.string.common_action_uploading_photo)
  private val uploadFailedText = applicationContext.getString(R.string.common_action_uploading_photo_failed)
  private val savingPageText = applicationContext.getString(R.string.pages_action_saving_page)
  private val savingPostText = applicationContext.getString(R.string.posts_action_saving_post)

  override suspend fun doWork(): Result {
    logger.f("Start")
    val notificationIdSlug = "NotificationId"

    // When a key is missing, the values fall back to -1 for the notification id, an empty title,
    // and 0 for the index and the count.
    val notificationId = inputData.getInt(notificationIdSlug, -1)
    val postTitle: String = inputData.getString("Title") ?: ""
    val localPostId: String? = inputData.getString("PostId")
    val localPageId: String? = inputData.getString("PageId")
    // One of PostId or PageId must be present, because this !! runs before the try. PostId wins
    // when both are set, and the later comparison against it picks the post text.
    val localPostOrPageId = localPostId ?: localPageId!!

    val albumId: String? = inputData.getString("AlbumId")
    val uploadedPhotoNumber: Int = inputData.getInt("PhotoIndex", 0)
    val photosToUploadCount: Int = inputData.getInt("PhotosToUploadCount", 0)

    try {
      val pendingPictureDao = database.pendingPictureDao()
      val photoToUpload = pendingPictureDao.getPhotoToUpload(localPostOrPageId, uploadedPhotoNumber)
      logger.f("Photo to upload:$photoToUpload")

      // Returning success here stops WorkManager from running this job again for a photo with no
      // row or no path.
      if (photoToUpload == null || photoToUpload.originalPath == null) {
        logger.c(Exception("UploadedPhotoHasNoPath"), "End. IsSuccessful: false. PhotoHasNoPath: true")
        return Result.Success()
      }

      val uri = Uri.parse(photoToUpload.originalPath)
      val contentType = getMimeType(applicationContext, uri) ?: "image/jpeg"

      val file = File(photoToUpload.originalPath)
      val filename = file.name
      val fileSize = file.length().toString()

      var mediaType: t_2?
      try {
        // If t_2.a throws IllegalArgumentException, the body is built with a null media type and
        // the upload still goes ahead.
        mediaType = t_2.a("application/octet-stream")
      } catch (ex: IllegalArgumentException) {
        mediaType = null
      }

      val fileRequestBody = b0_2(mediaType, file)

      logger.f("Uploading photo %1s/%2s", uploadedPhotoNumber, photosToUploadCount)
      logger.f("Photo Upload details: \nAlbumID:$albumId\nFilename:$filename\nFileSize:$fileSize\nContentType:$contentType")
      // The progress notification goes up before the session request, so a later failure shows the
      // failed text under the same id.
      showUploadNotification(notificationId, postTitle, localPostOrPageId == localPostId, true, uploadedPhotoNumber, photosToUploadCount)

      val uploadSessionRequest = UploadSessionRequest(albumId, filename, fileSize)
      logger.f("Creating upload session.")
      val uploadSession = photoUploadService.createUploadSession(uploadSessionRequest)
      logger.f("Getting upload url.")
      // Only the first external field transfer is used. If the list is empty, get(0) throws, and
      // the catch below retries the job.
      val upload = uploadSession.sessionStatus?.externalFieldTransfers?.get(0)?.putInfo
      val uploadUrl = upload?.url
      // A null session status is only logged here. The URL is then null too, so the check below
      // returns Retry.
      if (uploadSession.sessionStatus != null) {
        logger.f("Upload session created with success.")
      } else {
        logger.c(Exception("Unable to get session status"),
          """End. IsSuccessful: false.
                               UploadID: ${uploadSession.errorMessage?.uploadId},
                               CompletionInfo: ${uploadSession.errorMessage?.additionalInfo?.uploaderServiceGoogleRupioAdditionalInfo?.completionInfo},
                               RequestRejectedInfo: ${uploadSession.errorMessage?.additionalInfo?.uploaderServiceGoogleRupioAdditionalInfo?.requestRejectedInfo},
                               Reason: ${uploadSession.errorMessage?.reason},""")
      }

      if (uploadUrl == null || uploadUrl.isBlank()) {
        logger.d("End. IsSuccessful: false. PhotosUploadUrlIsNull: true")
        return Result.Retry()
      }

      logger.f("Uploading photo.")
      val uploadResponse = photoUploadService.upload(uploadUrl, fileRequestBody)
      // If any link in this chain is null, the row is saved with a null url and the job still
      // succeeds.
      photoToUpload.url = uploadResponse.sessionStatus?.additionalInfo
        ?.uploaderServiceGoogleRupioAdditionalInfo
        ?.completionInfo
        ?.customerSpecificInfo
        ?.url
      logger.f("End. IsSuccessful: true. NewPhotoUrl:${photoToUpload.url}.")
      pendingPictureDao.update(photoToUpload)
      return Result.Success()
    } catch (ex: Exception) {
      logger.c(ex, "End. IsSuccessful: false")
      showUploadNotification(notificationId, postTitle, localPostOrPageId == localPostId, false, uploadedPhotoNumber, photosToUploadCount)
      return Result.Retry()
    }
  }

  /**
   * Content URIs are resolved through the ContentResolver. Anything else, including a bare path
   * with no scheme, goes through the file extension: for "/storage/Photo.JPG", "JPG" is lowercased
   * to "jpg" before the MimeTypeMap lookup. The result is null when no type is known.
   */
  fun getMimeType(context: Context, uri: Uri): String? {
    logger.f("Start")
    var mimeType: String? = ""
    try {
      mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr = context.contentResolver
        cr.getType(uri)
      } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap
          .getSingleton()
          .getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
      }
      logger.f("Mime type: $mimeType")
    } catch (ex: Exception) {
      logger.c(ex, "End. IsSuccessful: false")
    }

    logger.f("End. IsSuccessful: true")
    return mimeType
  }

  /**
   * The getter runs on every access instead of storing a value, so each logger call goes through
   * a_2.a again.
   */
  val logger: a_2.a_3
    get() {
      val logger = a_2.a
      logger.n("UploadPhotosWorker")
      return logger
    }

  /**
   * For example, savingPost true and title "Trip" fill the saving-post text with "Trip", and index
   * 2 of 5 fills the uploading or failed text with 2 and 5.
   */
  fun showUploadNotification(notificationId: Int, title: String,
    savingPost: Boolean, isUploading: Boolean, uploadedPhotoNumber: Int, photosToUploadCount: Int) {

    val saving = if (savingPost) savingPostText else savingPageText

    val savingPostOrPage = String.format(saving, title)
    val uploadingPhotos = if (isUploading)
      String.format(uploadingPhotoText, uploadedPhotoNumber, photosToUploadCount)
    else
      String.format(uploadFailedText, uploadedPhotoNumber, photosToUploadCount)

    // The notification is marked ongoing only while uploading.
    val ongoing = isUploading
    notificationSender.show(savingPostOrPage, notificationId, uploadingPhotos, ongoing)
  }
}
