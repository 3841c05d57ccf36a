/*
 * Builds the pages screen's delete use case from the page service and DAO providers.
 */
package unnamed;

import javax.inject.Provider;

/** The page delete of the pages screen. */
public final class PageMapperFactory implements Provider<PageDeleteUseCase> {
    public final PageListFragmentModule module;
    public final Provider<PageRepository> pageService;
    public final Provider<PageDao> pageDao;

    public PageMapperFactory(PageListFragmentModule module, Provider<PageRepository> pageService, Provider<PageDao> pageDao) {
        this.module = module;
        this.pageService = pageService;
        this.pageDao = pageDao;
    }

    @Override
    public PageDeleteUseCase get() {
        // A new use case per get, drawing the service and DAO from their providers at that moment.
        return new PageDeleteUseCase(pageService.get(), pageDao.get());
    }
}
