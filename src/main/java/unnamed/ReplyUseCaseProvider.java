package unnamed;

import javax.inject.Provider;

/** The use case that loads one comment (the replies screen's parent comment). */
public class ReplyUseCaseProvider implements Provider<CommentUseCase> {
    public final Provider<CommentsService> serviceProvider;
    public final Provider<CommentDao> daoProvider;

    public ReplyUseCaseProvider(Provider<CommentsService> serviceProvider, Provider<CommentDao> daoProvider) {
        this.serviceProvider = serviceProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public CommentUseCase get() {
        return new CommentUseCase(serviceProvider.get(), daoProvider.get());
    }
}
