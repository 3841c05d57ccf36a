/*
 * Retrofit interface for a blog feed API that lists and fetches blogs, fetches, creates and
 * updates posts, adds comments and queries post feeds. Each method sends an Atom XML content type
 * and a protocol version header of 2. Relative paths resolve against the Retrofit base URL, and
 * the blog ID is the first segment of every post and comment path. Each method returns a Call that
 * sends nothing until it is executed or enqueued.
 */
package unnamed;

import com.ixrinix.android.blogger.v2.models.BlogEntry;
import com.ixrinix.android.blogger.v2.models.BlogsFeed;
import com.ixrinix.android.blogger.v2.models.CommentEntry;
import com.ixrinix.android.blogger.v2.models.PostEntry;
import com.ixrinix.android.blogger.v2.models.PostsFeed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BloggerService {
    @GET("default/blogs")
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    Call<BlogsFeed> listBlogs();

    @GET("default/blogs/{blogID}")
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    Call<BlogEntry> getBlog(@Path("blogID") String blogID);

    /**
     * The PostEntry body is serialized by the converter configured on the Retrofit instance, and
     * the returned entry is parsed from the response.
     */
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @POST("{blogID}/posts/default")
    Call<PostEntry> insertPost(@Path("blogID") String blogID, @Body PostEntry Post);

    @GET("{blogID}/posts/default/{postID}")
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    Call<PostEntry> getPost(@Path("blogID") String blogID, @Path("postID") String postID);

    /**
     * Comments are posted under the post's own path segment, not under posts/default.
     */
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @POST("{blogID}/{postID}/comments/default")
    Call<CommentEntry> insertComment(@Path("blogID") String blogID, @Path("postID") String postID, @Body CommentEntry Comment);

    /**
     * PUT goes to the same path that getPost reads, so it replaces that post with the given body.
     */
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    @PUT("{blogID}/posts/default/{postID}")
    Call<PostEntry> updatePost(@Path("blogID") String blogID, @Path("postID") String postID, @Body PostEntry Post);


    /**
     * categories fills a single path segment and is URL-encoded, so a slash inside it is escaped
     * rather than splitting the path. Query parameters passed as null are left out of the URL, so
     * callers pass null for any filter they do not use; every value, counts and indexes included,
     * is a string.
     */
    @GET("{blogID}/posts/default/{categories}")
    @Headers({
            "Content-Type: application/atom+xml",
            "GData-Version: 2"
    })
    Call<PostsFeed> listPosts(@Path("blogID") String blogID, @Path("categories") String categories, @Query("q") String q, @Query("path") String path, @Query("alt") String alt, @Query("start-index") String startIndex, @Query("max-results") String maxResults, @Query("published-min") String publishedMin, @Query("published-max") String publishedMax, @Query("updated-min") String updatedMin, @Query("updated-max") String updatedMax, @Query("orderby") String orderBy);


}
