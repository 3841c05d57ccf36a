/*
 * Makes a SavePageUseCase on each get: the notification center, the page DAO and the
 * uploaded-photo DAO are taken from their providers and passed, in that order, to EditorModule's
 * provideRevertPageUseCase.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's SavePageUseCase binding. */
public final class ProvideRevertPageUseCaseFactory implements Factory<SavePageUseCase> {
    public final EditorModule module;
    public final Provider<NotificationCenter> notifierProvider;
    public final Provider<PageDao> pageRepositoryProvider;
    public final Provider<UploadedPhotoDao> localStoreProvider;

    public ProvideRevertPageUseCaseFactory(EditorModule module,
            Provider<NotificationCenter> notifierProvider,
            Provider<PageDao> pageRepositoryProvider,
            Provider<UploadedPhotoDao> localStoreProvider) {
        this.module = module;
        this.notifierProvider = notifierProvider;
        this.pageRepositoryProvider = pageRepositoryProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public SavePageUseCase get() {
        // The argument order must match provideRevertPageUseCase's parameters. All three providers
        // are asked before the module runs, and a null use case throws instead of being returned.
        return Preconditions.checkNotNull(module.provideRevertPageUseCase(
                notifierProvider.get(), pageRepositoryProvider.get(), localStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
