/*
 * Builds a new CommentsUseCase on each get from four providers: the comments service, the
 * connectivity manager, the comment DAO and the comment mapper.
 */
package unnamed;

import android.net.ConnectivityManager;

import javax.inject.Provider;

/** The comments list's use case: the v3 API, the connectivity, the comments on the device, the mapper. */
public class ProvideCommentsRepositoryFactory implements Provider<CommentsUseCase> {
    public final CommentsListModule module;
    public final Provider<CommentsService> serviceProvider;
    public final Provider<ConnectivityManager> networkProvider;
    public final Provider<CommentDao> daoProvider;
    public final Provider<CommentMapper> mapperProvider;

    public ProvideCommentsRepositoryFactory(CommentsListModule module, Provider<CommentsService> serviceProvider,
                                            Provider<ConnectivityManager> networkProvider, Provider<CommentDao> daoProvider,
                                            Provider<CommentMapper> mapperProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.networkProvider = networkProvider;
        this.daoProvider = daoProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public CommentsUseCase get() {
        // The use case comes straight from its constructor, which never yields null, so unlike the
        // module-backed factories there is no null check here. The values go in the order service,
        // connectivity, DAO, mapper, and each provider is asked once per call.
        return new CommentsUseCase(serviceProvider.get(), networkProvider.get(), daoProvider.get(), mapperProvider.get());
    }
}
