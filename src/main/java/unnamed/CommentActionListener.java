package unnamed;

/** What a comment row's buttons ask for. */
public interface CommentActionListener {
    void onViewReplies(CommentView comment);

    void onReply(CommentView comment);
}
