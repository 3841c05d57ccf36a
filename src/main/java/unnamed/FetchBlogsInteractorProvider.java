/*
 * Provider that builds a new BlogsUseCase on each get() from the v3 API service, the feed service,
 * the database's blog DAO and the app settings.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The blog list use case of the blog selection screen. */
public class FetchBlogsInteractorProvider implements Provider<BlogsUseCase> {
    public final ActivityModule module;
    public final Provider<BloggerService> feeds;
    public final Provider<IxriNixDatabase> database;
    public final Provider<AppSettings> settings;
    public final Provider<ApiService> apiService;

    public FetchBlogsInteractorProvider(ActivityModule module, Provider<BloggerService> feeds,
                                        Provider<IxriNixDatabase> database, Provider<AppSettings> settings,
                                        Provider<ApiService> apiService) {
        this.module = module;
        this.feeds = feeds;
        this.database = database;
        this.settings = settings;
        this.apiService = apiService;
    }

    @Override
    public BlogsUseCase get() {
        // The argument order is API service, feed service, DAO, settings, which differs from this
        // class's constructor order. database.get() is called on each get() only to reach
        // blogDao().
        return new BlogsUseCase(apiService.get(), feeds.get(), database.get().blogDao(), settings.get());
    }
}
