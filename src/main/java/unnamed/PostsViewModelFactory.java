/*
 * Builds a new PostsViewModel on each get from five providers: two schedulers, the app settings,
 * and the fetch and delete use cases. Nothing is cached here, so each call yields a new view model
 * built from whatever the providers return at that moment.
 */
package unnamed;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/** A new PostsViewModel from its five providers, each time ViewModelFactory needs one. */
public final class PostsViewModelFactory implements Provider<PostsViewModel> {
    /**
     * Both scheduler fields have the type Scheduler, so only their order in the constructor tells
     * which one is for subscribing and which for observing; swapping the arguments would still
     * compile.
     */
    public final Provider<Scheduler> subscribeScheduler;
    public final Provider<Scheduler> observeScheduler;
    public final Provider<AppSettings> settings;
    public final Provider<FetchPostsUseCase> loadPostsUseCase;
    public final Provider<DeletePostUseCase> deletePostUseCase;

    public PostsViewModelFactory(Provider<Scheduler> subscribeScheduler, Provider<Scheduler> observeScheduler,
                                 Provider<AppSettings> settings, Provider<FetchPostsUseCase> loadPostsUseCase,
                                 Provider<DeletePostUseCase> deletePostUseCase) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.settings = settings;
        this.loadPostsUseCase = loadPostsUseCase;
        this.deletePostUseCase = deletePostUseCase;
    }

    @Override
    public PostsViewModel get() {
        return new PostsViewModel(subscribeScheduler.get(), observeScheduler.get(), settings.get(),
                loadPostsUseCase.get(), deletePostUseCase.get());
    }
}
