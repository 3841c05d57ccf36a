/*
 * A javax.inject Provider that builds a new RevertPageWorkerFactory from the page DAO, the page
 * repository and the notification center each time get is called.
 */
package unnamed;

import com.ixrinix.android.editor.workers.RevertPageWorker;

import javax.inject.Provider;

/** Builds RevertPageWorker's factory. */
public final class RevertPageFactory implements Provider<RevertPageWorker.RevertPageWorkerFactory> {
    public final Provider<PageDao> pages;
    public final Provider<PageRepository> pageService;
    public final Provider<NotificationCenter> notifier;

    public RevertPageFactory(Provider<PageDao> pages, Provider<PageRepository> pageService,
            Provider<NotificationCenter> notifier) {
        this.pages = pages;
        this.pageService = pageService;
        this.notifier = notifier;
    }

    @Override
    public RevertPageWorker.RevertPageWorkerFactory get() {
        // Each dependency is drawn from its provider at call time, in the constructor's order:
        // pages, repository, notifier.
        return new RevertPageWorker.RevertPageWorkerFactory(pages.get(), pageService.get(), notifier.get());
    }
}
