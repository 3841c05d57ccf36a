package unnamed;

/** How the reply dialog tells the comments list that its request went through or failed. */
public interface CommentsCallback {
    void onReplySuccess();

    void onReplyFailure();
}
