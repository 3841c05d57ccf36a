/*
 * Builds the pages screen's view model from two schedulers, the fetch and delete use cases and the
 * app settings.
 */
package unnamed;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/** The pages screen's view model; the view model factory asks it for a new one. */
public final class PageListRepositoryFactory implements Provider<PagesViewModel> {
    public final Provider<Scheduler> subscribeScheduler;
    public final Provider<Scheduler> observeScheduler;
    public final Provider<PageFetchUseCase> fetchPages;
    public final Provider<PageDeleteUseCase> deletePage;
    public final Provider<AppSettings> settings;

    public PageListRepositoryFactory(Provider<Scheduler> subscribeScheduler, Provider<Scheduler> observeScheduler,
                                     Provider<PageFetchUseCase> fetchPages, Provider<PageDeleteUseCase> deletePage,
                                     Provider<AppSettings> settings) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.fetchPages = fetchPages;
        this.deletePage = deletePage;
        this.settings = settings;
    }

    @Override
    public PagesViewModel get() {
        // Each get makes a fresh view model from one instance of every provider; the schedulers
        // are passed in the order given to this factory, subscribeScheduler first.
        return new PagesViewModel(subscribeScheduler.get(), observeScheduler.get(), fetchPages.get(), deletePage.get(),
                settings.get());
    }
}
