package unnamed;

import com.ixrinix.android.base.data.models.Comment;

import retrofit2.Call;
import retrofit2.Response;

/** A use case on the v3 comments API and the comments kept on the device. */
public abstract class CommentApiUseCase<P extends UseCase.UseCaseParams, R extends UseCase.UseCaseResult>
        extends UseCase<P, R> {
    public final CommentsService service;
    public final CommentDao commentDao;
    public final CommentMapper mapper;

    public CommentApiUseCase(CommentsService service, CommentDao commentDao) {
        this(service, commentDao, new CommentMapper());
    }

    public CommentApiUseCase(CommentsService service, CommentDao commentDao, CommentMapper mapper) {
        this.service = service;
        this.commentDao = commentDao;
        this.mapper = mapper;
    }

    /** Runs the call; a failed one throws with the server's error text. */
    public static <T> T call(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody() != null ? response.errorBody().string() : response.message());
        }
        return response.body();
    }

    /** The stored comment: its blog and post ids address it on the server. */
    public Comment stored(String commentId) throws Exception {
        Comment comment = commentDao.findByCommentId(commentId);
        if (comment == null) {
            throw new Exception("No stored comment " + commentId);
        }
        return comment;
    }
}
