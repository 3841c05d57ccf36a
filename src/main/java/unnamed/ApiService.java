/*
 * Retrofit interface for reads from Blogger v3; each method returns a Call that sends nothing
 * until it is executed or enqueued, and its path is resolved against the base URL of the Retrofit
 * that created it.
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.BlogList;
import com.ixrinix.android.blogger.v3.models.BlogUserInfo;
import com.ixrinix.android.blogger.v3.models.Pageviews;
import com.ixrinix.android.blogger.v3.models.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Blogger v3 users, their blogs and a blog's pageviews. "self" as the user id names the signed-in
 * user.
 */
public interface ApiService {
    @GET("users/{userId}")
    Call<User> getUser(@Path("userId") String userId);

    @GET("users/{userId}/blogs")
    Call<BlogList> listBlogs(@Path("userId") String userId, @Query("fetchUserInfo") boolean fetchUserInfo);

    @GET("users/{userId}/blogs/{blogId}")
    Call<BlogUserInfo> getBlogUserInfo(@Path("userId") String userId, @Path("blogId") String blogId);

    /**
     * Each list entry becomes its own range query parameter, so two entries give range=a&range=b.
     */
    @GET("blogs/{blogId}/pageviews")
    Call<Pageviews> getPageviews(@Path("blogId") String blogId, @Query("range") List<String> ranges);
}
