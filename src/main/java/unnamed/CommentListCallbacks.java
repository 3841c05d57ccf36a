package unnamed;

/** The comments list: it answers the rows' buttons and the reply dialog. */
public interface CommentListCallbacks extends CommentActionListener, CommentsCallback {
}
