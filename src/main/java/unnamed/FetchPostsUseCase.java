/*
 * Inside a deferred observable, executes listPosts synchronously and hands each returned v3 post
 * to the repository for storage, collecting their ids. It then reads the blog's rows from PostDao
 * and keeps only those whose post id appeared on this page. The result pairs those stored posts
 * with the server's next page token.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.blogger.v3.models.PostList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import retrofit2.Response;

/**
 * Loads one page of a blog's posts from the server and keeps them in the local posts table.
 */
public class FetchPostsUseCase extends UseCase<FetchPostsUseCase.Request, FetchPostsUseCase.Response> {
    public final BloggerV3Service postSource;
    public final PostDao postDao;
    public final Scheduler scheduler;
    public final PostRepository<com.ixrinix.android.blogger.v3.models.Post> repository;
    public final AppSettings settings;

    public FetchPostsUseCase(BloggerV3Service postSource, PostDao postDao, Scheduler scheduler,
                             PostRepository<com.ixrinix.android.blogger.v3.models.Post> repository,
                             AppSettings settings) {
        this.postSource = postSource;
        this.postDao = postDao;
        this.scheduler = scheduler;
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public Observable<Response> buildUseCase(Request request) {
        return UseCase.fromCallable(() -> {
            retrofit2.Response<PostList> response = postSource.listPosts(request.blogId, request.statuses,
                    request.pageToken, request.fetchBodies).execute();
            if (!response.isSuccessful()) {
                // A non-successful response fails the observable with the error body's text as its
                // message, and no post is saved.
                throw new IOException(response.errorBody().string());
            }
            List<String> ids = new ArrayList<>();
            // A page without items saves nothing and returns an empty list, but it still carries
            // the next page token.
            if (response.body().getItems() != null) {
                for (com.ixrinix.android.blogger.v3.models.Post post : response.body().getItems()) {
                    // Saving comes before the table read below, so the rows of this page are
                    // already there when the table is filtered.
                    repository.save(post);
                    ids.add(post.getId());
                }
            }
            // What the table now holds of this page, local changes included.
            List<Post> items = new ArrayList<>();
            for (Post post : postDao.getPostsByBlogId(request.blogId)) {
                // The result follows the order of getPostsByBlogId, not the server's page order.
                // For example, page ids [a, b] with table rows a, c, b give items a, b.
                // ids.contains is a linear scan over the page's ids.
                if (ids.contains(post.getPostId())) {
                    items.add(post);
                }
            }
            return new Response(items, response.body().getNextPageToken());
        });
    }

    /** One page of posts: of this blog, in these states, from this page token (null: the first). */
    public static final class Request implements UseCase.UseCaseParams {
        public final String blogId;
        public final List<String> statuses;
        public final String pageToken;
        public final boolean fetchBodies;

        public Request(String blogId, List<String> statuses, String pageToken, boolean fetchBodies) {
            this.blogId = blogId;
            this.statuses = statuses;
            this.pageToken = pageToken;
            this.fetchBodies = fetchBodies;
        }
    }

    /** The page's posts as stored; nextPageToken is null after the last page. */
    public static final class Response implements UseCase.UseCaseResult {
        public final List<Post> items;
        public final String nextPageToken;

        public Response(List<Post> items, String nextPageToken) {
            this.items = items;
            this.nextPageToken = nextPageToken;
        }
    }
}
