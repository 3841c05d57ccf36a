/*
 * Provider that builds a CommentsViewModel from five other providers: the I/O and main schedulers,
 * the app settings, and the list and single-comment use cases.
 */
package unnamed;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public class CommentsViewModelProvider implements Provider<CommentsViewModel> {
    public final Provider<Scheduler> ioSchedulerProvider;
    public final Provider<Scheduler> mainSchedulerProvider;
    public final Provider<AppSettings> settingsProvider;
    public final Provider<CommentsUseCase> commentsUseCaseProvider;
    public final Provider<CommentUseCase> commentUseCaseProvider;

    public CommentsViewModelProvider(Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
                                     Provider<AppSettings> settingsProvider, Provider<CommentsUseCase> commentsUseCaseProvider,
                                     Provider<CommentUseCase> commentUseCaseProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.settingsProvider = settingsProvider;
        this.commentsUseCaseProvider = commentsUseCaseProvider;
        this.commentUseCaseProvider = commentUseCaseProvider;
    }

    @Override
    public CommentsViewModel get() {
        // Every call makes a new CommentsViewModel and calls each dependency provider's get() at
        // that moment, so whether schedulers or use cases are shared depends on those providers.
        // The arguments follow the constructor order, with the I/O scheduler before the main one.
        return new CommentsViewModel(ioSchedulerProvider.get(), mainSchedulerProvider.get(), settingsProvider.get(),
                commentsUseCaseProvider.get(), commentUseCaseProvider.get());
    }
}
