/*
 * Builds a new PublishPageWorkerFactory on each get and hands it the page DAO and the page
 * repository from their providers.
 */
package unnamed;

import com.ixrinix.android.editor.workers.PublishPageWorker;

import javax.inject.Provider;

/** Builds PublishPageWorker's factory. */
public final class PublishPageFactory implements Provider<PublishPageWorker.PublishPageWorkerFactory> {
    public final Provider<PageDao> pages;
    public final Provider<PageRepository> pageService;

    public PublishPageFactory(Provider<PageDao> pages, Provider<PageRepository> pageService) {
        this.pages = pages;
        this.pageService = pageService;
    }

    @Override
    public PublishPageWorker.PublishPageWorkerFactory get() {
        // The result is made with new, so it is never null and needs no check; the DAO goes first
        // and the repository second.
        return new PublishPageWorker.PublishPageWorkerFactory(pages.get(), pageService.get());
    }
}
