package unnamed;

import com.ixrinix.android.base.data.models.Comment;

import java.util.List;

/** The comments kept on the device (table comments), implemented by CommentDaoImpl. */
public interface CommentDao extends CommentStore {
    /** The stored comments of the blog, or of one of its posts if postId is not empty; newest first. */
    List<Comment> findComments(String blogId, String postId);

    /** Puts these comments in place of the stored ones of the blog (of the post if postId is not empty). */
    void replaceComments(String blogId, String postId, List<Comment> comments);

    /** Stores the comment, in place of the one with its id if there is one. */
    void save(Comment comment);

    void deleteByCommentId(String commentId);

    int countReplies(String commentId);
}
