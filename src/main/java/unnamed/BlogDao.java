package unnamed;

import androidx.room.Dao;

import com.ixrinix.android.base.data.models.Blog;

import java.util.List;

/**
 * Room data access object.
 */
@Dao
public interface BlogDao {
    void insertBlogs(Blog... blogs);

    void deleteAll();

    List<Blog> getAllBlogs();

    /** Null when no row has this blog id. */
    Blog findByBlogId(String blogId);
}
