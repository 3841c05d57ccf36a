/*
 * Provider that takes the service, post DAO and scheduler from their own providers on each get()
 * and passes them to PostListModule.provideDeletePostUseCase.
 */
package unnamed;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/** The posts list's delete (PostListModule.provideDeletePostUseCase). */
public final class DeletePostUseCaseFactory implements Provider<DeletePostUseCase> {
    public final PostListModule module;
    public final Provider<BloggerV3Service> postSource;
    public final Provider<PostDao> postDao;
    public final Provider<Scheduler> scheduler;

    public DeletePostUseCaseFactory(PostListModule module, Provider<BloggerV3Service> postSource, Provider<PostDao> postDao,
                                    Provider<Scheduler> scheduler) {
        this.module = module;
        this.postSource = postSource;
        this.postDao = postDao;
        this.scheduler = scheduler;
    }

    @Override
    public DeletePostUseCase get() {
        // A null from the module method becomes a NullPointerException with the message below, so
        // it never reaches the posts list. Whether each get() returns a new use case depends on
        // the module method.
        return Preconditions.checkNotNull(module.provideDeletePostUseCase(postSource.get(), postDao.get(), scheduler.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
