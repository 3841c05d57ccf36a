/*
 * Delegates to PostListModule.provideListener on each get and rejects a null listener with a
 * NullPointerException, so the posts list always receives one.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The posts list's row listener (PostListModule.provideListener). */
public final class ListenerFactory implements Provider<PostActionListener> {
    public final PostListModule module;

    public ListenerFactory(PostListModule module) {
        this.module = module;
    }

    @Override
    public PostActionListener get() {
        return Preconditions.checkNotNull(module.provideListener(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
