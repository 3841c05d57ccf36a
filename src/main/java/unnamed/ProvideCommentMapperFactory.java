/*
 * Hands on the comment mapper from the comments list module's provideCommentMapper on each get,
 * and fails with a NullPointerException if it is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public class ProvideCommentMapperFactory implements Provider<CommentMapper> {
    public final CommentsListModule module;

    public ProvideCommentMapperFactory(CommentsListModule module) {
        this.module = module;
    }

    @Override
    public CommentMapper get() {
        return Preconditions.checkNotNull(module.provideCommentMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
