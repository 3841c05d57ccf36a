/*
 * Supplies the posts adapter by handing the row listener from its provider to the posts list
 * module on every get.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The posts list's adapter (PostListModule.providePostAdapter), with the row listener. */
public final class PostAdapterFactory implements Provider<PostAdapter> {
    public final PostListModule module;
    public final Provider<PostActionListener> listener;

    public PostAdapterFactory(PostListModule module, Provider<PostActionListener> listener) {
        this.module = module;
        this.listener = listener;
    }

    @Override
    public PostAdapter get() {
        // The listener is drawn before the module is called; a null adapter from the module throws
        // NullPointerException here.
        return Preconditions.checkNotNull(module.providePostAdapter(listener.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
