/*
 * Stores and reads Page rows in the pages table through Room. Each method calls
 * assertNotSuspendingTransaction before touching the database. Writes run in a transaction on the
 * shared RoomDatabase, using either the insert adapter or one of three reusable statements, which
 * are acquired, bound, executed and released in that order. Reads acquire a pooled
 * RoomSQLiteQuery, map cursor columns by name onto Page setters, and free the cursor and the query
 * in finally. Dates are stored as longs through AppUtils.dateToLong and read back with longToDate;
 * booleans are stored as 0 or 1.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrinix.android.base.data.models.Page;

import java.util.ArrayList;
import java.util.List;

public final class PageDaoImpl implements PageDao {
    /**
     * Database that owns every transaction, query and reusable statement in this class.
     */
    public final RoomDatabase database;
    /**
     * Builds INSERT OR REPLACE statements, so a row that conflicts on the primary key or a unique
     * constraint is deleted and the new row is inserted in its place.
     */
    public final EntityInsertionAdapter<Page> pageInsertionAdapter;
    /**
     * Reusable statements; each is acquired per call and released in that call's finally block.
     */
    public final SharedSQLiteStatement updateSyncPendingStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByBlogIdStatement;

    public PageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.pageInsertionAdapter = new EntityInsertionAdapter<Page>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a Page with id 0 is inserted with a
                // NULL id, while a Page with id 7 targets and replaces row 7.
                return "INSERT OR REPLACE INTO `pages` (`id`,`page_id`,`blog_id`,`title`,`content`,`excerpt`,`status`,`image_url`,`page_url`,`published`,`updated`,`allow_delete`,`allow_edit`,`show_excerpt`,`show_image`,`sync_pending`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Page page) {
                // Placeholder indexes are 1-based and follow the column order in createQuery, so
                // changing one means changing the other.
                supportSQLiteStatement.bindLong(1, page.getId());
                // Nullable string columns bind SQL NULL explicitly instead of passing null to
                // bindString.
                if (page.getPageId() == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, page.getPageId());
                }
                if (page.getBlogId() == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, page.getBlogId());
                }
                if (page.getTitle() == null) {
                    supportSQLiteStatement.bindNull(4);
                }
                else {
                    supportSQLiteStatement.bindString(4, page.getTitle());
                }
                if (page.getContent() == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, page.getContent());
                }
                if (page.getExcerpt() == null) {
                    supportSQLiteStatement.bindNull(6);
                }
                else {
                    supportSQLiteStatement.bindString(6, page.getExcerpt());
                }
                if (page.getStatus() == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindString(7, page.getStatus());
                }
                if (page.getImageURL() == null) {
                    supportSQLiteStatement.bindNull(8);
                }
                else {
                    supportSQLiteStatement.bindString(8, page.getImageURL());
                }
                if (page.getPageURL() == null) {
                    supportSQLiteStatement.bindNull(9);
                }
                else {
                    supportSQLiteStatement.bindString(9, page.getPageURL());
                }
                // Dates are converted by AppUtils.dateToLong; a null result stores SQL NULL.
                final Long dateToLong = AppUtils.dateToLong(page.getPublished());
                if (dateToLong == null) {
                    supportSQLiteStatement.bindNull(10);
                }
                else {
                    supportSQLiteStatement.bindLong(10, dateToLong);
                }
                final Long dateToLong2 = AppUtils.dateToLong(page.getUpdated());
                if (dateToLong2 == null) {
                    supportSQLiteStatement.bindNull(11);
                }
                else {
                    supportSQLiteStatement.bindLong(11, dateToLong2);
                }
                // Booleans are stored as 1 or 0; both readers below treat any nonzero value as
                // true.
                supportSQLiteStatement.bindLong(12, page.isAllowDelete() ? 1 : 0);
                supportSQLiteStatement.bindLong(13, page.isAllowEdit() ? 1 : 0);
                supportSQLiteStatement.bindLong(14, page.isShowExcerpt() ? 1 : 0);
                supportSQLiteStatement.bindLong(15, page.isShowImage() ? 1 : 0);
                supportSQLiteStatement.bindLong(16, page.isSyncPending() ? 1 : 0);
            }
        };
        new EntityDeletionOrUpdateAdapter<Page>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `pages` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Page page) {
                supportSQLiteStatement.bindLong(1, page.getId());
            }
        };
        // Binds sync_pending as parameter 1 and id as parameter 2, in the order updateSyncPending
        // uses.
        this.updateSyncPendingStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE pages SET sync_pending=? where id=?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM pages where id=?";
            }
        };
        // Only rows with sync_pending=0 are removed, so pages still waiting to sync survive a
        // delete for the whole blog.
        this.deleteByBlogIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM pages where blog_id=? AND sync_pending=0";
            }
        };
    }

    @Override
    public long insert(final Page page) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before the transaction opens.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the rowid of the row written. setTransactionSuccessful is reached only if
            // the insert did not throw, so on failure endTransaction rolls the insert back.
            final long insertAndReturnId = this.pageInsertionAdapter.insertAndReturnId(page);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        }
        finally {
            // Always runs, and commits only if the transaction was marked successful.
            this.database.endTransaction();
        }
    }

    @Override
    public Page findById(final long id) {
        // Queries are pooled: the query is acquired with one argument slot here and released in
        // finally so the pool gets it back.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pages where id=?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Page page = null;
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are looked up by name once before any row is read, so the column
            // order of SELECT * does not matter; a missing column throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "page_id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "blog_id");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "excerpt");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "image_url");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "page_url");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "published");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "allow_delete");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "allow_edit");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "show_excerpt");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "show_image");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "sync_pending");
            // Only the first row is mapped; when no row matches, the method returns null.
            if (query.moveToFirst()) {
                final Page found;
                page = (found = new Page());
                found.setId(query.getLong(columnIndexOrThrow));
                found.setPageId(query.getString(columnIndexOrThrow2));
                found.setBlogId(query.getString(columnIndexOrThrow3));
                found.setTitle(query.getString(columnIndexOrThrow4));
                found.setContent(query.getString(columnIndexOrThrow5));
                found.setExcerpt(query.getString(columnIndexOrThrow6));
                found.setStatus(query.getString(columnIndexOrThrow7));
                found.setImageURL(query.getString(columnIndexOrThrow8));
                found.setPageURL(query.getString(columnIndexOrThrow9));
                Long published;
                // isNull is checked first, so a NULL column reaches longToDate as null rather than
                // as whatever getLong returns for NULL.
                if (query.isNull(columnIndexOrThrow10)) {
                    published = null;
                }
                else {
                    published = query.getLong(columnIndexOrThrow10);
                }
                found.setPublished(AppUtils.longToDate(published));
                Long updated;
                if (query.isNull(columnIndexOrThrow11)) {
                    updated = null;
                }
                else {
                    updated = query.getLong(columnIndexOrThrow11);
                }
                found.setUpdated(AppUtils.longToDate(updated));
                found.setAllowDelete(query.getInt(columnIndexOrThrow12) != 0);
                found.setAllowEdit(query.getInt(columnIndexOrThrow13) != 0);
                found.setShowExcerpt(query.getInt(columnIndexOrThrow14) != 0);
                found.setShowImage(query.getInt(columnIndexOrThrow15) != 0);
                found.setSyncPending(query.getInt(columnIndexOrThrow16) != 0);
            }
            return page;
        }
        finally {
            // Runs even when mapping throws, closing the cursor and returning the query to its
            // pool.
            query.close();
            acquire.release();
        }
    }

    @Override
    public boolean hasPendingSync(final String pageId) {
        // IFNULL maps a NULL sync_pending to 0, and LIMIT 1 stops at one row, so if page_id
        // repeats only the first row found decides the result.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT IFNULL(sync_pending,0) FROM pages WHERE pages.page_id = ? LIMIT 1", 1);
        // A null pageId binds NULL; page_id = NULL is never true in SQL, so the method then
        // returns false.
        if (pageId == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, pageId);
        }
        this.database.assertNotSuspendingTransaction();
        boolean value = false;
        boolean pending = false;
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // No row or a value of 0 gives false; any nonzero value, e.g. 1 for a pending page,
            // gives true.
            if (query.moveToFirst() && query.getInt(0) != 0) {
                pending = true;
            }
            value = pending;
            return value;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void updateSyncPending(final long id, final boolean syncPending) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement must be released in finally so the next call can reuse it.
        final SupportSQLiteStatement acquire = this.updateSyncPendingStatement.acquire();
        acquire.bindLong(1, syncPending ? 1 : 0);
        acquire.bindLong(2, id);
        // Parameters are bound before the transaction begins; an id with no row updates zero rows
        // without an error.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.updateSyncPendingStatement.release(acquire);
        }
    }

    @Override
    public void deleteById(final long id) {
        this.database.assertNotSuspendingTransaction();
        // Same acquire, bind, execute and release pattern as updateSyncPending, with the id as the
        // only parameter.
        final SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public void deleteByBlogId(final String blogId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteByBlogIdStatement.acquire();
        // A null blogId binds NULL, and blog_id = NULL is never true, so nothing is deleted.
        if (blogId == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, blogId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByBlogIdStatement.release(acquire);
        }
    }

    @Override
    public List<Page> findByBlogId(final String blogId) {
        // Rows come newest published first; SQLite sorts NULL as the smallest value, so pages with
        // no published date come last.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pages where blog_id=? ORDER BY published DESC", 1);
        if (blogId == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, blogId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "page_id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "blog_id");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "excerpt");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "image_url");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "page_url");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "published");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "allow_delete");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "allow_edit");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "show_excerpt");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "show_image");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "sync_pending");
            // The list is sized from getCount. moveToNext starts before the first row, so each row
            // is visited once, and an empty result returns an empty list, not null.
            final ArrayList<Page> list = new ArrayList<Page>(query.getCount());
            while (query.moveToNext()) {
                final Page page;
                list.add(page = new Page());
                // Mapping matches findById field for field, so a schema change must update both
                // readers and the insert binding.
                page.setId(query.getLong(columnIndexOrThrow));
                page.setPageId(query.getString(columnIndexOrThrow2));
                page.setBlogId(query.getString(columnIndexOrThrow3));
                page.setTitle(query.getString(columnIndexOrThrow4));
                page.setContent(query.getString(columnIndexOrThrow5));
                page.setExcerpt(query.getString(columnIndexOrThrow6));
                page.setStatus(query.getString(columnIndexOrThrow7));
                page.setImageURL(query.getString(columnIndexOrThrow8));
                page.setPageURL(query.getString(columnIndexOrThrow9));
                Long published;
                if (query.isNull(columnIndexOrThrow10)) {
                    published = null;
                }
                else {
                    published = query.getLong(columnIndexOrThrow10);
                }
                page.setPublished(AppUtils.longToDate(published));
                Long updated;
                if (query.isNull(columnIndexOrThrow11)) {
                    updated = null;
                }
                else {
                    updated = query.getLong(columnIndexOrThrow11);
                }
                page.setUpdated(AppUtils.longToDate(updated));
                page.setAllowDelete(query.getInt(columnIndexOrThrow12) != 0);
                page.setAllowEdit(query.getInt(columnIndexOrThrow13) != 0);
                page.setShowExcerpt(query.getInt(columnIndexOrThrow14) != 0);
                page.setShowImage(query.getInt(columnIndexOrThrow15) != 0);
                page.setSyncPending(query.getInt(columnIndexOrThrow16) != 0);
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }
}
