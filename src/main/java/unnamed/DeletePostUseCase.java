package unnamed;

import com.ixrinix.android.base.data.models.Post;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Deletes a post, by its local id, on the server and then from the local posts table.
 */
public class DeletePostUseCase extends UseCase<DeletePostUseCase.Params, DeletePostUseCase.Result> {
    public final BloggerV3Service postSource;
    public final PostDao postDao;
    public final Scheduler scheduler;

    public DeletePostUseCase(BloggerV3Service postSource, PostDao postDao, Scheduler scheduler) {
        this.postSource = postSource;
        this.postDao = postDao;
        this.scheduler = scheduler;
    }

    public static final class Params implements UseCase.UseCaseParams {
        /** The post's local row id. */
        public final long id;

        public Params(long id) {
            this.id = id;
        }
    }

    public static final class Result implements UseCase.UseCaseResult {
        public final Post post;

        public Result(Post post) {
            this.post = post;
        }
    }

    /** Fails when there is no such post, or the server does not delete it (the local row stays then). */
    @Override
    public Observable<Result> buildUseCase(Params params) {
        return UseCase.fromCallable(() -> {
            Post post = postDao.getPostById(params.id);
            if (post == null) {
                throw new IllegalArgumentException("No post with id " + params.id);
            }
            retrofit2.Response<Void> response = postSource.deletePost(post.getBlogId(), post.getPostId()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Deleting post " + post.getPostId() + " failed: " + response.code());
            }
            postDao.deleteByBlogAndPostId(post.getBlogId(), post.getPostId());
            return new Result(post);
        });
    }
}
