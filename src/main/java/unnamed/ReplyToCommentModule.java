/*
 * Supplies the reply dialog's graph: the dialog under its own type and as the presenter's view,
 * plus comment storage built over the app database.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.comments.ui.ReplyToCommentDialog;

/** What the reply dialog's graph takes from the dialog itself, and its comment storage. */
public class ReplyToCommentModule {
    public final ReplyToCommentDialog dialog;

    public ReplyToCommentModule(ReplyToCommentDialog dialog) {
        this.dialog = dialog;
    }

    public ReplyToCommentDialog provideDialog() {
        return dialog;
    }

    public ReplyToCommentView provideView() {
        return dialog;
    }

    /**
     * Each call makes a new CommentDaoImpl, so the store and the DAO below are separate objects
     * over one database.
     */
    public CommentStore provideCommentStore(IxriNixDatabase database) {
        return new CommentDaoImpl(database);
    }

    public CommentDao provideCommentDao(IxriNixDatabase database) {
        return new CommentDaoImpl(database);
    }
}
