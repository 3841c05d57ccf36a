/*
 * Marks a comment as spam through the comments service, turns the server's answer into a Comment
 * of the same blog, and saves it in the comment DAO.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Comment;

public class SpamCommentUseCase extends ModerateCommentUseCase {

    public SpamCommentUseCase(CommentsService service, CommentDao commentDao) {
        super(service, commentDao);
    }

    @Override
    public void moderate(Comment comment) throws Exception {
        commentDao.save(mapper.toComment(comment.getBlogId(),
                call(service.markCommentAsSpam(comment.getBlogId(), comment.getPostId(), comment.getCommentId()))));
    }
}
