/*
 * Hands on the reply view from the reply module's provideView on each get; a null view throws a
 * NullPointerException with the message below.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public class ProvideReplyViewFactory implements Provider<ReplyToCommentView> {
    public final ReplyToCommentModule module;

    public ProvideReplyViewFactory(ReplyToCommentModule module) {
        this.module = module;
    }

    @Override
    public ReplyToCommentView get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
