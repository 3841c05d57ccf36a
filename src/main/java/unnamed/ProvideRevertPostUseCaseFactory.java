/*
 * Makes a PostWorkScheduler on each get: the notification center, the post DAO and the
 * uploaded-photo DAO are taken from their providers and passed, in that order, to EditorModule's
 * provideRevertPostUseCase.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's PostWorkScheduler binding. */
public final class ProvideRevertPostUseCaseFactory implements Factory<PostWorkScheduler> {
    public final EditorModule module;
    public final Provider<NotificationCenter> notifierProvider;
    public final Provider<PostDao> postRepositoryProvider;
    public final Provider<UploadedPhotoDao> localStoreProvider;

    public ProvideRevertPostUseCaseFactory(EditorModule module,
            Provider<NotificationCenter> notifierProvider,
            Provider<PostDao> postRepositoryProvider,
            Provider<UploadedPhotoDao> localStoreProvider) {
        this.module = module;
        this.notifierProvider = notifierProvider;
        this.postRepositoryProvider = postRepositoryProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public PostWorkScheduler get() {
        // This works like the page factory beside it, with PostDao in place of PageDao; a null
        // scheduler from the module throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideRevertPostUseCase(
                notifierProvider.get(), postRepositoryProvider.get(), localStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
