/*
 * Builds the pages screen's fetch use case from five providers, one per constructor argument.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The page fetch of the pages screen: the same use case the background page refresh runs. */
public final class PageEditFactory implements Provider<PageFetchUseCase> {
    public final PageListFragmentModule module;
    public final Provider<PageRepository> pageService;
    public final Provider<PageDao> pageDao;
    public final Provider<IxriNixDatabase> database;
    public final Provider<PageNotifier> notifier;
    public final Provider<AppSettings> settings;

    public PageEditFactory(PageListFragmentModule module, Provider<PageRepository> pageService, Provider<PageDao> pageDao,
                           Provider<IxriNixDatabase> database, Provider<PageNotifier> notifier, Provider<AppSettings> settings) {
        this.module = module;
        this.pageService = pageService;
        this.pageDao = pageDao;
        this.database = database;
        this.notifier = notifier;
        this.settings = settings;
    }

    @Override
    public PageFetchUseCase get() {
        // Each get builds a new use case and draws every dependency from its provider at that
        // moment; nothing is kept here, so two calls give two use case instances.
        return new PageFetchUseCase(pageService.get(), pageDao.get(), database.get(), notifier.get(), settings.get());
    }
}
