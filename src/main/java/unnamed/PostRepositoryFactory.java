/*
 * Supplies the post repository by taking a context and the app settings from their providers and
 * passing them to the module's providePostRepository; a null from the module fails here instead of
 * reaching the code that needs the repository.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import com.ixrinix.android.blogger.v3.models.Post;

import javax.inject.Provider;

/** The post repository, from DaoProvider.providePostRepository. A null result fails here. */
public final class PostRepositoryFactory implements Provider<PostRepository<Post>> {
    public final DaoProvider module;
    public final Provider<Context> context;
    public final Provider<AppSettings> settings;

    public PostRepositoryFactory(DaoProvider module, Provider<Context> context,
            Provider<AppSettings> settings) {
        this.module = module;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public PostRepository<Post> get() {
        // This factory keeps no repository of its own, so each call asks the module again.
        return Preconditions.checkNotNull(module.providePostRepository(context.get(), settings.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
