/*
 * Provider that collects the service, post DAO, scheduler, v3 post repository and settings from
 * their providers on every get() and passes them, in that order, to
 * PostListModule.provideFetchPostsUseCase.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** The posts list's page loader (PostListModule.provideFetchPostsUseCase). */
public final class FetchPostsUseCaseFactory implements Provider<FetchPostsUseCase> {
    public final PostListModule module;
    public final Provider<BloggerV3Service> postSource;
    public final Provider<PostDao> postDao;
    public final Provider<Scheduler> scheduler;
    /**
     * Typed on the v3 model Post, the server shape that FetchPostsUseCase saves, not the local
     * Post.
     */
    public final Provider<PostRepository<com.ixrinix.android.blogger.v3.models.Post>> repository;
    public final Provider<AppSettings> settings;

    public FetchPostsUseCaseFactory(PostListModule module, Provider<BloggerV3Service> postSource, Provider<PostDao> postDao,
                                    Provider<Scheduler> scheduler,
                                    Provider<PostRepository<com.ixrinix.android.blogger.v3.models.Post>> repository,
                                    Provider<AppSettings> settings) {
        this.module = module;
        this.postSource = postSource;
        this.postDao = postDao;
        this.scheduler = scheduler;
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public FetchPostsUseCase get() {
        // A null from the module method becomes a NullPointerException carrying the message below,
        // so it never reaches the posts list. Each get() takes fresh values from all five
        // providers.
        return Preconditions.checkNotNull(module.provideFetchPostsUseCase(postSource.get(), postDao.get(), scheduler.get(),
                repository.get(), settings.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
