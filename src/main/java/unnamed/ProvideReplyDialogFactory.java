/*
 * Hands on the reply dialog from the reply module's provideDialog on each get, and throws a
 * NullPointerException with the message below if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.comments.ui.ReplyToCommentDialog;

import javax.inject.Provider;

public class ProvideReplyDialogFactory implements Provider<ReplyToCommentDialog> {
    public final ReplyToCommentModule module;

    public ProvideReplyDialogFactory(ReplyToCommentModule module) {
        this.module = module;
    }

    @Override
    public ReplyToCommentDialog get() {
        return Preconditions.checkNotNull(module.provideDialog(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
