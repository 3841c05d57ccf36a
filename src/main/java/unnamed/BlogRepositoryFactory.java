/*
 * Creates a new BlogsUseCase on every get, reading each of its four dependencies from its own
 * provider at that moment.
 */
package unnamed;

import javax.inject.Provider;

/** Builds the blogs use case. */
public final class BlogRepositoryFactory implements Provider<BlogsUseCase> {
    public final Provider<ApiService> apiService;
    public final Provider<BloggerService> bloggerService;
    public final Provider<BlogDao> blogs;
    public final Provider<AppSettings> settings;

    public BlogRepositoryFactory(Provider<ApiService> apiService, Provider<BloggerService> bloggerService,
            Provider<BlogDao> blogs, Provider<AppSettings> settings) {
        this.apiService = apiService;
        this.bloggerService = bloggerService;
        this.blogs = blogs;
        this.settings = settings;
    }

    @Override
    public BlogsUseCase get() {
        // The providers are read here, not in the constructor, so each use case gets whatever they
        // supply at call time.
        return new BlogsUseCase(apiService.get(), bloggerService.get(), blogs.get(), settings.get());
    }
}
