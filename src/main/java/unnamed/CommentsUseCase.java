/*
 * Builds a deferred observable that reads the network state at the moment the callable runs, not
 * when the use case is built. When the device is connected, it pulls one page of comments from the
 * v3 service, maps each to the local Comment model and hands the list to the DAO for that blog or
 * post. Online and offline paths both then read the comments back from the DAO and turn them into
 * views.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrinix.android.base.data.models.Comment;
import com.ixrinix.android.blogger.v3.models.CommentList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The comments of a blog, or of one post, with the given statuses. Online they are fetched and kept
 * on the device; offline the kept ones are shown.
 */
public class CommentsUseCase extends CommentApiUseCase<CommentsUseCase.Params, CommentsUseCase.Result> {
    public final ConnectivityManager network;

    public CommentsUseCase(CommentsService service, ConnectivityManager network, CommentDao commentDao,
                           CommentMapper mapper) {
        super(service, commentDao, mapper);
        this.network = network;
    }

    /** postId and parentCommentId may be null or empty: the whole blog, the top-level comments. */
    public static final class Params implements UseCase.UseCaseParams {
        public final String blogId;
        public final String postId;
        public final String parentCommentId;
        public final List<String> statuses;
        public final String pageToken;
        public final boolean fetchBodies;

        public Params(String blogId, String postId, String parentCommentId, List<String> statuses, String pageToken,
                      boolean fetchBodies) {
            this.blogId = blogId;
            this.postId = postId;
            this.parentCommentId = parentCommentId;
            this.statuses = statuses;
            this.pageToken = pageToken;
            this.fetchBodies = fetchBodies;
        }
    }

    public static final class Result implements UseCase.UseCaseResult {
        public final List<CommentView> data;
        public final String nextPageToken;

        public Result(List<CommentView> data, String nextPageToken) {
            this.data = data;
            this.nextPageToken = nextPageToken;
        }
    }

    @Override
    public Observable<Result> buildUseCase(final Params params) {
        return UseCase.fromCallable(() -> {
            // A null postId and an empty one both mean blog-wide, so an empty string selects
            // listComments rather than a path with an empty post segment.
            boolean onePost = params.postId != null && !params.postId.isEmpty();
            String next = null;
            // With no active network, or one that is not connected, the fetch and the DAO write
            // are skipped and next stays null. The caller then gets the stored comments and no
            // further page.
            NetworkInfo info = network.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                CommentList list = call(onePost
                        ? service.listPostComments(params.blogId, params.postId, params.statuses, params.pageToken, params.fetchBodies)
                        : service.listComments(params.blogId, params.statuses, params.pageToken, params.fetchBodies));
                List<Comment> comments = new ArrayList<>();
                // A page without items writes an empty list to the DAO, but its next token is
                // still kept.
                if (list.items != null) {
                    for (com.ixrinix.android.blogger.v3.models.Comment item : list.items) {
                        comments.add(mapper.toComment(params.blogId, item));
                    }
                }
                // This runs before the read below so that the returned views include this page;
                // postId is passed as given, null or empty.
                commentDao.replaceComments(params.blogId, params.postId, comments);
                next = list.nextPageToken;
            }
            // The result comes from the DAO, not from list, so both paths end here.
            // parentCommentId goes to toViews along with the stored comments.
            return new Result(mapper.toViews(commentDao.findComments(params.blogId, params.postId), params.parentCommentId), next);
        });
    }
}
