/*
 * Hands on the comments adapter from the comments list module's provideCommentsAdapter on each
 * get, and throws a NullPointerException with the message below on null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public class ProvideCommentsAdapterFactory implements Provider<CommentsAdapter> {
    public final CommentsListModule module;

    public ProvideCommentsAdapterFactory(CommentsListModule module) {
        this.module = module;
    }

    @Override
    public CommentsAdapter get() {
        return Preconditions.checkNotNull(module.provideCommentsAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
