package unnamed;

import java.util.Date;

/** The reply dialog as its presenter sees it. */
public interface ReplyToCommentView {
    void setPostTitle(String postTitle);

    void setUserAvatar(String avatar);

    void setCommentContent(String html);

    void showError(String message);

    void setAuthorName(String username);

    void setUpdatedDate(Date date);

    CommentView getComment();

    CommentsCallback getCallback();
}
