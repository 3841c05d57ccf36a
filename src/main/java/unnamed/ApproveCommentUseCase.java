/*
 * Approves one comment through the service, then saves the server's returned comment locally under
 * the same blog id.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Comment;

public class ApproveCommentUseCase extends ModerateCommentUseCase {

    public ApproveCommentUseCase(CommentsService service, CommentDao commentDao) {
        super(service, commentDao);
    }

    @Override
    public void moderate(Comment comment) throws Exception {
        // If call throws, the save is skipped and the exception reaches the caller.
        commentDao.save(mapper.toComment(comment.getBlogId(),
                call(service.approveComment(comment.getBlogId(), comment.getPostId(), comment.getCommentId()))));
    }
}
