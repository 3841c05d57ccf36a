/*
 * Moderation step that deletes a comment on the server first and then drops its local row by
 * comment id.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Comment;

public class DeleteCommentUseCase extends ModerateCommentUseCase {

    public DeleteCommentUseCase(CommentsService service, CommentDao commentDao) {
        super(service, commentDao);
    }

    @Override
    public void moderate(Comment comment) throws Exception {
        call(service.deleteComment(comment.getBlogId(), comment.getPostId(), comment.getCommentId()));
        // This line is reached only when call() returns normally; if call() throws, the local row
        // stays.
        commentDao.deleteByCommentId(comment.getCommentId());
    }
}
