package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * One comment as the comments screens show it. parentId is null for a top-level comment;
 * authorAvatarUrl is scheme-relative ("//host/.../s35-c/photo.jpg"); content is HTML; replyCount
 * is the number of replies as text.
 */
public class CommentView implements Serializable {
    public String id;
    public String postId;
    public String parentId;
    public String authorName;
    public String authorAvatarUrl;
    public String content;
    public Date updated;
    /** The title of the post the comment is on. */
    public String relatedTitle;
    public String postTitle;
    public String replyCount;
    /** The whole text (a replies screen) rather than its first 100 characters (the list). */
    public boolean showFullContent;
}
