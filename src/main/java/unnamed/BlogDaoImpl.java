/*
 * Stores Blog records in the blogs table through Room. An insertion adapter and an update adapter
 * bind each Blog field to its column, a shared DELETE statement clears the table, and two queries
 * map cursor rows back into Blog objects. Dates pass through AppUtils as longs and labels through
 * the shared StringListConverter, so the write and read paths must stay mirror images of each
 * other. Each insert, delete and query method first asserts it is not inside a suspending
 * transaction, and writes commit only when the statement finishes without throwing.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrinix.android.base.data.models.Blog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BlogDaoImpl implements  BlogDao {
    /**
     * One converter serves both adapters and both queries. Labels written with listToString must
     * read back through stringToList.
     */
    public final StringListConverter converters = new StringListConverter();
    /**
     * The database the adapters and statements are built on; every transaction and query here goes
     * through it.
     */
    public final RoomDatabase __db;
    /**
     * A reusable DELETE statement whose acquire and release must be paired, as deleteAll does in
     * its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;
    public final EntityInsertionAdapter<Blog> __insertionAdapterOfBlog;
    public final EntityDeletionOrUpdateAdapter<Blog> __updateAdapterOfBlog;

    public BlogDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfBlog = new EntityInsertionAdapter<Blog>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key already exists be replaced instead of failing.
                // nullif turns an id of 0 into NULL, so a Blog with id 0 does not store 0, and if
                // id is an integer primary key SQLite picks a new value.
                return "INSERT OR REPLACE INTO `blogs` (`id`,`blogId`,`name`,`description`,`url`,`role`,`photosAlbumKey`,`hasAdminAccess`,`userId`,`updated`,`labels`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Blog value) {
                // Parameter indexes 1 to 11 follow the column list in createQuery; reordering
                // either side without the other writes values into the wrong columns.
                stmt.bindLong(1, (long)value.getId());
                if (value.getBlogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBlogId());
                }

                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }

                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }

                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }

                if (value.getRole() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRole());
                }

                if (value.getPhotosAlbumKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhotosAlbumKey());
                }

                int _tmp;
                // The boolean is stored as 1 or 0, and the queries read any non-zero value back as
                // true.
                _tmp = value.isHasAdminAccess() ? 1 : 0;
                stmt.bindLong(8, (long)_tmp);
                if (value.getUserId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUserId());
                }

                Long _tmp_1;
                // A null Long from dateToLong is bound as SQL NULL, because passing it to bindLong
                // would fail on unboxing.
                _tmp_1 = AppUtils.dateToLong(value.getUpdated());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }

                String _tmp_2;
                // Labels go through the same converter instance that the queries read with
                // stringToList, and a null result stores NULL.
                _tmp_2 = BlogDaoImpl.getConverters(BlogDaoImpl.this).listToString(value.getLabels());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }

            }
        };
        this.__updateAdapterOfBlog = new EntityDeletionOrUpdateAdapter<Blog>(__db) {
            @Override
            public String createQuery() {
                // Every column, including id, is set from the Blog, and the row is matched by that
                // same id in the WHERE clause; OR ABORT makes a constraint conflict fail the
                // statement.
                return "UPDATE OR ABORT `blogs` SET `id` = ?,`blogId` = ?,`name` = ?,`description` = ?,`url` = ?,`role` = ?,`photosAlbumKey` = ?,`hasAdminAccess` = ?,`userId` = ?,`updated` = ?,`labels` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Blog value) {
                stmt.bindLong(1, (long)value.getId());
                if (value.getBlogId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBlogId());
                }

                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }

                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }

                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }

                if (value.getRole() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRole());
                }

                if (value.getPhotosAlbumKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhotosAlbumKey());
                }

                int _tmp;
                _tmp = value.isHasAdminAccess() ? 1 : 0;
                stmt.bindLong(8, (long)_tmp);
                if (value.getUserId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUserId());
                }

                Long _tmp_1;
                _tmp_1 = AppUtils.dateToLong(value.getUpdated());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }

                String _tmp_2;
                _tmp_2 = BlogDaoImpl.getConverters(BlogDaoImpl.this).listToString(value.getLabels());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }

                // Index 12 is the WHERE id, bound from the same getId as index 1, so an update
                // rewrites a row in place and never moves it to a different id.
                stmt.bindLong(12, (long)value.getId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed while the table itself stays.
                return "DELETE FROM blogs";
            }
        };
    }

    /**
     * The adapters' bind methods fetch the shared converter through this accessor.
     */
    public static StringListConverter getConverters(BlogDaoImpl dao) {
        return dao.converters;
    }

    public void insertBlogs(Blog ... users) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction makes the varargs batch all-or-nothing: if any bind or insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back. An empty
        // argument list commits an empty transaction.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfBlog.insert(users);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it returns to the shared slot even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }

    }

    public List<Blog> getAllBlogs() {
        String _sql = "SELECT * FROM blogs";
        // The query takes zero bind arguments, and the acquired object is pooled and must be
        // released, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);

        List<Blog> _result;
        Blog _item;
        try {
            // Columns are looked up by name once before the loop, so the order SELECT * returns
            // them in does not matter, and a missing column throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blogId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfPhotosAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "photosAlbumKey");
            int _cursorIndexOfHasAdminAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdminAccess");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
            // The list is pre-sized to the row count, so an empty table yields an empty list,
            // never null.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                _item = new Blog();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setBlogId(_cursor.getString(_cursorIndexOfBlogId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setRole(_cursor.getString(_cursorIndexOfRole));
                _item.setPhotosAlbumKey(_cursor.getString(_cursorIndexOfPhotosAlbumKey));
                boolean _tmp;
                // A NULL hasAdminAccess column reads as 0 and so becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfHasAdminAccess) != 0;
                _item.setHasAdminAccess(_tmp);
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                Long _tmp_1;
                // Checking isNull first keeps a missing date as null, because getLong alone would
                // return 0 and longToDate would receive 0 instead of null.
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
                }

                Date _tmp_2 = AppUtils.longToDate(_tmp_1);
                _item.setUpdated(_tmp_2);
                String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfLabels);
                _item.setLabels(this.converters.stringToList(_tmp_3));
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public Blog findByBlogId(String blogId) {
        String _sql = "SELECT * FROM blogs where blogId=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null blogId binds NULL, and in SQL blogId = NULL matches no row, so the method then
        // returns null.
        if (blogId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, blogId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal) null);

        Blog _item;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blogId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfPhotosAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "photosAlbumKey");
            int _cursorIndexOfHasAdminAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAdminAccess");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
            // Only the first matching row is mapped; further rows with the same blogId are
            // ignored, and no match gives null.
            if (_cursor.moveToFirst()) {
                _item = new Blog();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setBlogId(_cursor.getString(_cursorIndexOfBlogId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setRole(_cursor.getString(_cursorIndexOfRole));
                _item.setPhotosAlbumKey(_cursor.getString(_cursorIndexOfPhotosAlbumKey));

                boolean _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasAdminAccess) != 0;
                _item.setHasAdminAccess(_tmp);
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));

                Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
                }

                // The same nullable-date and converter mapping as getAllBlogs, so both queries
                // build identical Blog objects from a row.
                Date _tmp_2 = AppUtils.longToDate(_tmp_1);
                _item.setUpdated(_tmp_2);
                String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfLabels);
                _item.setLabels(this.converters.stringToList(_tmp_3));
            } else {
                _item = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _item;
    }
}
