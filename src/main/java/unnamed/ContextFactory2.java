package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import javax.inject.Provider;

/**
 * The context of the screen a graph is built for: the posts list's (PostListModule.provideContext)
 * or an activity's. The name ContextFactory is an ads-SDK class of the tree that stays out of the
 * build.
 */
public final class ContextFactory2 implements Provider<Context> {
    public final Provider<? extends Context> source;

    public ContextFactory2(PostListModule module) {
        this.source = module::provideContext;
    }

    public ContextFactory2(ActivityModule module) {
        this.source = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(source.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
