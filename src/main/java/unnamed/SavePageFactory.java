/*
 * A javax.inject Provider that builds a new SavePageWorkerFactory on each get. It uses the page
 * DAO, page repository, notification center and uploaded-photo access.
 */
package unnamed;

import com.ixrinix.android.editor.workers.SavePageWorker;

import javax.inject.Provider;

/** Builds SavePageWorker's factory. */
public final class SavePageFactory implements Provider<SavePageWorker.SavePageWorkerFactory> {
    public final Provider<PageDao> pages;
    public final Provider<PageRepository> pageService;
    public final Provider<NotificationCenter> notifier;
    public final Provider<UploadedPhotoAccess> photos;

    public SavePageFactory(Provider<PageDao> pages, Provider<PageRepository> pageService,
            Provider<NotificationCenter> notifier, Provider<UploadedPhotoAccess> photos) {
        this.pages = pages;
        this.pageService = pageService;
        this.notifier = notifier;
        this.photos = photos;
    }

    @Override
    public SavePageWorker.SavePageWorkerFactory get() {
        // Arguments follow the constructor's order: pages, repository, notifier, photos, each
        // drawn from its provider at this call.
        return new SavePageWorker.SavePageWorkerFactory(pages.get(), pageService.get(), notifier.get(),
                photos.get());
    }
}
