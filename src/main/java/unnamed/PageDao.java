package unnamed;

import androidx.room.Dao;

import com.ixrinix.android.base.data.models.Page;

import java.util.List;

/**
 * The page DAO (table pages), implemented by PageDaoImpl.
 */
@Dao
public interface PageDao {
    long insert(Page page);

    /** Null when no row has this id. */
    Page findById(long id);

    boolean hasPendingSync(String pageId);

    void updateSyncPending(long id, boolean syncPending);

    void deleteById(long id);

    /** Deletes the blog's pages that have no local changes waiting to be sent. */
    void deleteByBlogId(String blogId);

    /** Newest first. */
    List<Page> findByBlogId(String blogId);
}
