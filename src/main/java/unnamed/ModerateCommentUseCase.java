package unnamed;

import com.ixrinix.android.base.data.models.Comment;

import io.reactivex.Observable;

/**
 * Approve, mark as spam or delete one stored comment on the server; the stored copy follows what
 * the server answers.
 */
public abstract class ModerateCommentUseCase
        extends CommentApiUseCase<ModerateCommentUseCase.Params, ModerateCommentUseCase.Result> {

    public ModerateCommentUseCase(CommentsService service, CommentDao commentDao) {
        super(service, commentDao);
    }

    public static final class Params implements UseCase.UseCaseParams {
        public final String commentId;

        public Params(String commentId) {
            this.commentId = commentId;
        }
    }

    public static final class Result implements UseCase.UseCaseResult {
    }

    /** Sends the action for the comment and updates the stored copy. */
    public abstract void moderate(Comment comment) throws Exception;

    @Override
    public Observable<Result> buildUseCase(final Params params) {
        return UseCase.fromCallable(() -> {
            moderate(stored(params.commentId));
            return new Result();
        });
    }
}
