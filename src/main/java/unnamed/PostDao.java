package unnamed;

import androidx.room.Dao;

import com.ixrinix.android.base.data.models.Post;

import java.util.List;

/**
 * The post DAO (table posts), implemented by PostDaoImpl.
 */
@Dao
public interface PostDao {
    long insertPost(Post post);

    /** Each post's labels column as stored (StringListConverter text), one entry per post. */
    List<String> getLabelsByBlogId(String blogId);

    boolean isSyncPendingByPostId(String postId);

    void updateSyncPending(long id, boolean syncPending);

    void deleteByBlogAndPostId(String blogId, String postId);

    /** Newest first. */
    List<Post> getPostsByBlogId(String blogId);

    /** Null when no row has this id. */
    Post getPostById(long id);
}
