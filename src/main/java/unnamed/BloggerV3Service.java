/*
 * Retrofit calls on Blogger v3 posts. Each method only builds a Call; nothing is sent until it is
 * executed or enqueued. Paths are relative to the Retrofit instance's base URL, and path values
 * are filled in from the arguments.
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.Post;
import com.ixrinix.android.blogger.v3.models.PostList;
import com.ixrinix.android.blogger.v3.models.PostUserInfosList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Blogger v3 posts. Status values go out as given ("live", "draft", "scheduled"), one status
 * parameter each; a null page token asks for the first page.
 */
public interface BloggerV3Service {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null publishDate sends no
     * publishDate at all.
     */
    @POST("blogs/{blogId}/posts/{postId}/publish")
    Call<Post> publishPost(@Path("blogId") String blogId, @Path("postId") String postId, @Query("publishDate") String publishDate);

    /**
     * fetchBodies is a primitive boolean, so it is always sent, as true or false.
     */
    @GET("blogs/{blogId}/posts")
    Call<PostList> listPosts(@Path("blogId") String blogId, @Query("status") List<String> statuses, @Query("pageToken") String pageToken, @Query("fetchBodies") boolean fetchBodies);

    /**
     * Takes the same query as listPosts under the user's path and returns the per-user list type.
     */
    @GET("users/{userId}/blogs/{blogId}/posts")
    Call<PostUserInfosList> listUserPosts(@Path("userId") String userId, @Path("blogId") String blogId, @Query("status") List<String> statuses, @Query("pageToken") String pageToken, @Query("fetchBodies") boolean fetchBodies);

    /**
     * Retrofit URL-encodes the query text. This call has no page token, so it returns a single
     * answer.
     */
    @GET("blogs/{blogId}/posts/search")
    Call<PostList> searchPosts(@Path("blogId") String blogId, @Query("q") String query, @Query("fetchBodies") boolean fetchBodies);

    /**
     * Call<Void> reads no body; success shows only through the response status.
     */
    @DELETE("blogs/{blogId}/posts/{postId}")
    Call<Void> deletePost(@Path("blogId") String blogId, @Path("postId") String postId);
}
