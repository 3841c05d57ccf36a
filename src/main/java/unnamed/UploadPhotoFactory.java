/*
 * Builds a new UploadPhotoWorkerFactory on each get() from the photo upload API, the notification
 * center and the uploaded photo DAO, each pulled from its provider.
 */
package unnamed;

import com.ixrinix.android.editor.workers.UploadPhotoWorker;

import javax.inject.Provider;

/** Builds UploadPhotoWorker's factory. */
public final class UploadPhotoFactory implements Provider<UploadPhotoWorker.UploadPhotoWorkerFactory> {
    public final Provider<PhotoUploadApi> api;
    public final Provider<NotificationCenter> notifier;
    public final Provider<UploadedPhotoDao> photos;

    public UploadPhotoFactory(Provider<PhotoUploadApi> api, Provider<NotificationCenter> notifier,
            Provider<UploadedPhotoDao> photos) {
        this.api = api;
        this.notifier = notifier;
        this.photos = photos;
    }

    @Override
    public UploadPhotoWorker.UploadPhotoWorkerFactory get() {
        // There is no null check: what the providers return goes straight into the constructor, in
        // the order api, notifier, photos.
        return new UploadPhotoWorker.UploadPhotoWorkerFactory(api.get(), notifier.get(), photos.get());
    }
}
