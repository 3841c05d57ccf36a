/*
 * Each get call asks AccountModule for a repository built from the value ActivityModule returns.
 * Nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.blogger.v3.models.Post;

import javax.inject.Provider;

/** The post repository of the search screen (AccountModule.providePostRepository). */
public final class AccountFactory implements Provider<PostRepository<Post>> {
    public final ActivityModule activityModule;
    public final AccountModule module;

    public AccountFactory(ActivityModule activityModule, AccountModule module) {
        this.activityModule = activityModule;
        this.module = module;
    }

    @Override
    public PostRepository<Post> get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.providePostRepository(activityModule.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
