/*
 * Declares the Retrofit calls for a blog's pages; each returns a Call that does nothing until
 * executed or enqueued, and paths are relative to the Retrofit base URL.
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.Page;
import com.ixrinix.android.blogger.v3.models.PageList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Blogger v3 pages: the server's copy of a blog's pages.
 */
public interface PageRepository {
    /**
     * isDraft goes as a query flag next to the page sent as the request body.
     */
    @POST("blogs/{blogId}/pages")
    Call<Page> insertPage(@Path("blogId") String blogId, @Query("isDraft") boolean isDraft, @Body Page page);

    /**
     * publish and revert are query flags sent along with the full page body.
     */
    @PUT("blogs/{blogId}/pages/{pageId}")
    Call<Page> updatePage(@Path("blogId") String blogId, @Path("pageId") String pageId, @Query("publish") boolean publish, @Query("revert") boolean revert, @Body Page page);

    @POST("blogs/{blogId}/pages/{pageId}/publish")
    Call<Page> publishPage(@Path("blogId") String blogId, @Path("pageId") String pageId);

    @POST("blogs/{blogId}/pages/{pageId}/revert")
    Call<Page> revertPage(@Path("blogId") String blogId, @Path("pageId") String pageId);

    /**
     * A null pageToken leaves the parameter out, which asks for the first page; statuses repeats
     * the status parameter once per entry.
     */
    @GET("blogs/{blogId}/pages")
    Call<PageList> listPages(@Path("blogId") String blogId, @Query("status") List<String> statuses, @Query("pageToken") String pageToken, @Query("fetchBodies") boolean fetchBodies);

    /**
     * The answer has no body, so callers can only check whether the response was successful.
     */
    @DELETE("blogs/{blogId}/pages/{pageId}")
    Call<Void> deletePage(@Path("blogId") String blogId, @Path("pageId") String pageId);
}
