/*
 * Makes the load-item use case on each get by passing the PostDao from postRepositoryProvider to
 * EditorModule's provideLoadItemUseCase.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's LoadItemUseCase binding. */
public final class ProvideLoadItemUseCaseFactory implements Factory<LoadItemUseCase> {
    public final EditorModule module;
    public final Provider<PostDao> postRepositoryProvider;

    public ProvideLoadItemUseCaseFactory(EditorModule module, Provider<PostDao> postRepositoryProvider) {
        this.module = module;
        this.postRepositoryProvider = postRepositoryProvider;
    }

    @Override
    public LoadItemUseCase get() {
        // The DAO is fetched anew for every call, and a null use case from the module ends in a
        // NullPointerException instead of a return.
        return Preconditions.checkNotNull(module.provideLoadItemUseCase(postRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
