/*
 * Uploads one photo that belongs to a post or a page, then stores the photo's hosted URL in its
 * database record. It reads the photo's ids, album, index and total count from the work input and
 * loads the matching record. It resolves the photo to a local file and shows an "i of n" progress
 * notification. It then creates an upload session for the album and sends the file bytes to the
 * URL that the session returns. Any failure after the record is loaded returns Result.retry(). The
 * nested factory builds each worker with the shared API client, notifier and DAO.
 */
package com.ixrinix.android.editor.workers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixrinix.android.base.data.models.UploadedPhoto;
import com.ixrinix.android.blogger.web.photos.models.CreatePhotoUploadSession;
import com.ixrinix.android.blogger.web.photos.models.PhotoServiceResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.ChildWorkerFactory;
import unnamed.NotificationCenter;
import unnamed.PhotoUploadApi;
import unnamed.StringResources4;
import unnamed.UploadedPhotoDao;
import unnamed.Logging;

/**
 * Each run uploads only the photo at PhotoIndex, so uploading several photos takes several runs,
 * one per index.
 */
public class UploadPhotoWorker extends BaseBloggerWorker {
    public final PhotoUploadApi api;
    public final NotificationCenter notifier;
    /**
     * Used for the record lookup and also directly for the transaction that saves the uploaded
     * URL.
     */
    public final UploadedPhotoDao database;

    /**
     * A format string that takes two arguments, the photo index and the total count.
     */
    public final String uploadingMessage;
    public final String savingPageMessage;
    public final String savingPostMessage;

    public UploadPhotoWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams, final PhotoUploadApi api, final NotificationCenter notifier, final UploadedPhotoDao database) {
        super(context, workerParams);

        this.api = api;
        this.notifier = notifier;

        this.uploadingMessage = context.getString(StringResources4.common_action_uploading_photo);
        context.getString(StringResources4.common_action_uploading_photo_failed);
        this.savingPageMessage = context.getString(StringResources4.pages_action_saving_page);
        this.savingPostMessage = context.getString(StringResources4.posts_action_saving_post);
        context.getString(StringResources4.common_action_failed);
        context.getString(StringResources4.common_action_success);
        this.database = database;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The notification id defaults to -1 when the input does not set it.
        final int notificationId = this.getInputData().getInt("NotificationId", -1);
        final String postTitle = this.getInputData().getString("Title");
        final Context context = this.getApplicationContext();
        final long postId = this.getInputData().getLong("PostId", -1);
        final long pageId = this.getInputData().getLong("PageId", -1);
        // The post id wins when it is set, otherwise the page id is used. For example, PostId
        // absent (-1) and PageId 42 gives 42, and if both are absent the result is -1.
        final long objectId = postId != -1 ? postId : pageId;
        final String albumId = this.getInputData().getString("AlbumId");
        // Defaults to 0. It serves both as the record key together with objectId and as the "i" of
        // the progress text.
        final int photoIndex = this.getInputData().getInt("PhotoIndex", 0);
        final int photosToUploadCount = this.getInputData().getInt("PhotosToUploadCount", 0);
        // The lookup and the path parsing below run before the try block, so an exception here
        // does not lead to Result.retry().
        UploadedPhoto model = this.database.getByObjectIdAndIndex(objectId, photoIndex);

        final Uri photoUri = Uri.parse(model.getOriginalPath());
        if (ContentResolver.SCHEME_CONTENT.equals(photoUri.getScheme())) {
            final ContentResolver cR = context.getContentResolver();
            cR.getType(photoUri);
        } else {
            final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(photoUri.toString());
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        // A content:// photo is read through its provider, into a file in the cache.
        final File photoFile = new File(ContentResolver.SCHEME_CONTENT.equals(photoUri.getScheme())
                ? AppUtils.cacheUriToFile(photoUri, context) : model.getOriginalPath());
        // The name and the size are sent when the session is created. File.length() is 0 for a
        // missing file, so the size would then be "0".
        final String fileName = photoFile.getName();
        final String fileSize = String.valueOf(photoFile.length());
        // The bytes are sent as a raw octet-stream, whatever the image type is.
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), photoFile);

        Logging.logger.debug("Uploading photo %1s/%2s", photoIndex, photosToUploadCount);
        try {
            // A PostId of -1 means the photo belongs to a page, so the page-saving title is shown
            // rather than the post-saving title.
            if (postId == -1L) {
                if (photoIndex == 1) {
                    this.notifier.showProgress(notificationId, String.format(this.savingPageMessage, postTitle), String.format(this.uploadingMessage, photoIndex, photosToUploadCount));
                } else {
                    this.notifier.showProgress(notificationId, String.format(this.savingPageMessage, postTitle), String.format(this.uploadingMessage, photoIndex, photosToUploadCount));
                }
            } else {
                if (photoIndex == 1) {
                    this.notifier.showProgress(notificationId, String.format(this.savingPostMessage, postTitle), String.format(this.uploadingMessage, photoIndex, photosToUploadCount));
                } else {
                    this.notifier.showProgress(notificationId, String.format(this.savingPostMessage, postTitle), String.format(this.uploadingMessage, photoIndex, photosToUploadCount));
                }
            }
            // Step one asks the photo service for an upload session in the given album.
            final CreatePhotoUploadSession session = new CreatePhotoUploadSession(albumId, fileName, fileSize);
            final Response<PhotoServiceResponse> uploadSessionResponse = this.api.createUploadSession(session).execute();

            if (uploadSessionResponse.isSuccessful()) {
                // Takes the PUT URL of the first transfer. An empty list or a null body throws,
                // which the catch below turns into a retry.
                final String uploadUrl = uploadSessionResponse.body().getSessionStatus().getExternalFieldTransfers().get(0).getPutInfo().getUrl();
                // Step two sends the file bytes to the session's URL.
                final Response<PhotoServiceResponse> uploadResponse = this.api.uploadContent(uploadUrl, fileBody).execute();

                if (uploadResponse.isSuccessful()) {
                    // The hosted URL from the completion info becomes the record's URL before it
                    // is written back.
                    model.setUrl(uploadResponse.body().getSessionStatus().getAdditionalInfo().getUploaderServiceGoogleRupioAdditionalInfo().getCompletionInfo().getCustomerSpecificInfo().getUrl());
                    // An exception from the update
                    // also ends in a retry.
                    final UploadedPhotoDao store = this.database;
                    store.database.assertNotSuspendingTransaction();
                    // Room's transaction pattern: endTransaction commits only if
                    // setTransactionSuccessful ran first, so an exception from the update rolls
                    // the write back.
                    store.database.beginTransaction();
                    try {
                        store.updateAdapter.handle(model);
                        store.database.setTransactionSuccessful();
                    } finally {
                        store.database.endTransaction();
                    }
                } else {
                    // The error body's text becomes the exception message, and the catch below
                    // turns it into a retry.
                    final Exception ex = new Exception(uploadResponse.errorBody().string());
                    Logging.logger.log(Log.ERROR, ex);
                    throw ex;
                }
            } else {
                final Exception ex = new Exception(uploadSessionResponse.errorBody().string());
                Logging.logger.log(Log.ERROR, ex);
                throw ex;
            }
        } catch (final Exception ex) {
            Logging.logger.logException(ex);
            // WorkManager runs the same input again later, and each new attempt starts again with
            // a new upload session.
            return Result.retry();
        }

        return Result.success();
    }

    /**
     * Holds the shared dependencies and builds a new worker on each create call, passing the
     * context and parameters through unchanged.
     */
    public static class UploadPhotoWorkerFactory implements ChildWorkerFactory {
        public final PhotoUploadApi api;
        public final NotificationCenter notifier;
        public final UploadedPhotoDao database;

        public UploadPhotoWorkerFactory(final PhotoUploadApi api, final NotificationCenter notifier, final UploadedPhotoDao database) {
            this.api = api;
            this.notifier = notifier;
            this.database = database;
        }

        @Override
        public ListenableWorker create(final Context appContext, final WorkerParameters params) {
            return new UploadPhotoWorker(appContext, params, this.api, this.notifier, this.database);
        }
    }
}
