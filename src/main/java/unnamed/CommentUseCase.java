package unnamed;

import com.ixrinix.android.base.data.models.Comment;

import io.reactivex.Observable;

/**
 * One comment, by its id: the stored copy tells its blog and post, the server gives it as it is
 * now; it is kept and shown whole, with its number of replies.
 */
public class CommentUseCase extends CommentApiUseCase<CommentUseCase.Params, CommentUseCase.Result> {

    public CommentUseCase(CommentsService service, CommentDao commentDao) {
        super(service, commentDao);
    }

    public static final class Params implements UseCase.UseCaseParams {
        public final String commentId;

        public Params(String commentId) {
            this.commentId = commentId;
        }
    }

    public static final class Result implements UseCase.UseCaseResult {
        public final CommentView data;

        public Result(CommentView data) {
            this.data = data;
        }
    }

    @Override
    public Observable<Result> buildUseCase(final Params params) {
        return UseCase.fromCallable(() -> {
            Comment comment = stored(params.commentId);
            commentDao.save(mapper.toComment(comment.getBlogId(), call(service.getComment(comment.getBlogId(),
                    comment.getPostId(), comment.getCommentId()))));
            return new Result(mapper.toView(stored(params.commentId), commentDao.countReplies(params.commentId), true));
        });
    }
}
