/*
 * Runs the search synchronously inside the use case's callable. It first saves every post found
 * through the repository, then reads the blog's stored posts back through the DAO. The order
 * matters: the lookup only finds posts that are already stored.
 */
package unnamed;

import com.ixrinix.android.base.data.models.Post;
import com.ixrinix.android.blogger.v3.models.PostList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Searches the current blog's posts on the server. The results are kept in the local posts table,
 * so that each can be opened in the editor by its local id, and come back in the server's order.
 */
public class SearchUseCase extends UseCase<SearchUseCase.Params, SearchUseCase.Result> {
    public final BloggerV3Service postSource;
    public final PostDao postDao;
    public final PostRepository<com.ixrinix.android.blogger.v3.models.Post> repository;

    public SearchUseCase(BloggerV3Service postSource, PostDao postDao,
                         PostRepository<com.ixrinix.android.blogger.v3.models.Post> repository) {
        this.postSource = postSource;
        this.postDao = postDao;
        this.repository = repository;
    }

    /** The text to search the settings' current blog for. */
    public static final class Params implements UseCase.UseCaseParams {
        public final AppSettings settings;
        public final String query;

        public Params(AppSettings settings, String query) {
            this.settings = settings;
            this.query = query;
        }
    }

    /** One "post" item per post found. */
    public static final class Result implements UseCase.UseCaseResult {
        public final List<ListItem> items;

        public Result(List<ListItem> items) {
            this.items = items;
        }
    }

    @Override
    public Observable<Result> buildUseCase(Params params) {
        return UseCase.fromCallable(() -> {
            String blogId = params.settings.getBlogId();
            // execute blocks the calling thread, so this runs on whatever scheduler the subscriber
            // chooses.
            retrofit2.Response<PostList> response = postSource.searchPosts(blogId, params.query, true).execute();
            // Any non-2xx reply is thrown as an IOException, for example "Search failed: 404" when
            // the code is 404.
            if (!response.isSuccessful()) {
                throw new IOException("Search failed: " + response.code());
            }
            List<com.ixrinix.android.blogger.v3.models.Post> found = response.body().getItems();
            List<ListItem> items = new ArrayList<>();
            // A null item list means no results: nothing is saved and an empty Result is returned.
            if (found == null) {
                return new Result(items);
            }
            // Saving first makes each found post available to the DAO read below.
            for (com.ixrinix.android.blogger.v3.models.Post post : found) {
                repository.save(post);
            }
            // Keyed by server post id; if two stored rows share an id, the later one read wins.
            Map<String, Post> stored = new HashMap<>();
            // This reads all of the blog's stored posts, not only the ones just found.
            for (Post post : postDao.getPostsByBlogId(blogId)) {
                stored.put(post.getPostId(), post);
            }
            // Walking found keeps the server's order: found [B, A] with stored A, B and C gives
            // items [B, A]. A found post missing from the store is skipped.
            for (com.ixrinix.android.blogger.v3.models.Post post : found) {
                if (stored.containsKey(post.getId())) {
                    items.add(new ListItem("post", stored.get(post.getId())));
                }
            }
            return new Result(items);
        });
    }
}
