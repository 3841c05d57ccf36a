/*
 * Retrofit interface for the Blogger v3 comment endpoints. It has two list calls, one blog-wide
 * and one scoped to a post, and get, delete, approve and mark-as-spam calls on a single comment.
 * Each method returns a Call that has not been executed; callers such as CommentsUseCase and
 * DeleteCommentUseCase run it themselves through call(...).
 */
package unnamed;

import com.ixrinix.android.blogger.v3.models.Comment;
import com.ixrinix.android.blogger.v3.models.CommentList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Blogger v3 comments: listing and moderation. v3 has no comment insert; replies go through the
 * Atom feed (BloggerService.insertComment).
 */
public interface CommentsService {
    /**
     * Retrofit sends each entry of statuses as its own status parameter, and leaves pageToken out
     * of the query when it is null.
     */
    @GET("blogs/{blogId}/comments")
    Call<CommentList> listComments(@Path("blogId") String blogId, @Query("status") List<String> statuses, @Query("pageToken") String pageToken, @Query("fetchBodies") boolean fetchBodies);

    /**
     * Same filtering and paging as listComments, narrowed by the postId path segment to one post's
     * comments.
     */
    @GET("blogs/{blogId}/posts/{postId}/comments")
    Call<CommentList> listPostComments(@Path("blogId") String blogId, @Path("postId") String postId, @Query("status") List<String> statuses, @Query("pageToken") String pageToken, @Query("fetchBodies") boolean fetchBodies);

    @GET("blogs/{blogId}/posts/{postId}/comments/{commentId}")
    Call<Comment> getComment(@Path("blogId") String blogId, @Path("postId") String postId, @Path("commentId") String commentId);

    /**
     * Only success or failure matters here, so the body is Void; DeleteCommentUseCase removes the
     * local row after this call.
     */
    @DELETE("blogs/{blogId}/posts/{postId}/comments/{commentId}")
    Call<Void> deleteComment(@Path("blogId") String blogId, @Path("postId") String postId, @Path("commentId") String commentId);

    @POST("blogs/{blogId}/posts/{postId}/comments/{commentId}/approve")
    Call<Comment> approveComment(@Path("blogId") String blogId, @Path("postId") String postId, @Path("commentId") String commentId);

    @POST("blogs/{blogId}/posts/{postId}/comments/{commentId}/spam")
    Call<Comment> markCommentAsSpam(@Path("blogId") String blogId, @Path("postId") String postId, @Path("commentId") String commentId);
}
