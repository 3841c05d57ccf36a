package unnamed;

import com.ixrinix.android.base.data.models.Comment;

/** The comments kept on the device, as the reply dialog's presenter is handed them. */
public interface CommentStore {
    /** Null when no comment with this id is stored. */
    Comment findByCommentId(String commentId);
}
