/*
 * Persists Post rows in the SQLite `posts` table through Room, mapping each Post field to a column
 * and back. The constructor prepares one insert adapter and three reusable SQL statements. The
 * public methods either run a write inside a transaction on the shared database, or run a one-off
 * query and rebuild Posts, label strings or a flag from the cursor. Label lists pass through one
 * StringListConverter in both directions and dates through AppUtils. Booleans travel as 1 or 0,
 * and the location is spread over four nullable columns. Each public method asserts it is not
 * inside a suspending transaction before it touches the database.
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

import com.ixrinix.android.base.data.models.Location;
import com.ixrinix.android.base.data.models.Post;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDaoImpl implements PostDao {
  // Database that owns the connection and transactions; every adapter and statement below is built
  // against it, and every method begins, ends or queries through it.
  public final RoomDatabase __db;

  // Upsert adapter used by insertPost; the order of its bind calls must stay in step with the
  // column list in its query, position by position.
  public final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  // One converter instance serves the insert binding and both readers, so labels are written and
  // read back through the same object.
  public final StringListConverter __stringListConverter = new StringListConverter();

  // Reusable statement that sets sync_pending for one row keyed by the local id column; used by
  // updateSyncPending.
  public final SharedSQLiteStatement __updateSyncPendingPostAsSyncPendingState;

  // Reusable statement that clears a blog's rows whose sync_pending is exactly 0.
  public final SharedSQLiteStatement __deleteAllPost;

  // Reusable statement that removes rows matching both blog_id and post_id; used by
  // deleteByBlogAndPostId.
  public final SharedSQLiteStatement __deletePostsByBlogPostAsPostIdAndBlogId;

  // Nothing runs against the database here; each object only supplies its SQL text through
  // createQuery and, for adapters, its parameter binding through bind, which Room calls when the
  // statement is used.
  public PostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes and replaces a row that clashes on a key or unique constraint
        // instead of failing. nullif(?, 0) turns an id of 0 into NULL, which for an integer
        // primary key lets SQLite assign a fresh rowid. So a Post with id 0 becomes a new row,
        // while id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `posts` (`id`,`post_id`,`blog_id`,`title`,`content`,`excerpt`,`labels`,`view_labels`,`image_url`,`url`,`status`,`published`,`updated`,`scheduledDate`,`allow_delete`,`allow_edit`,`show_excerpt`,`show_image`,`sync_pending`,`loc_lat`,`loc_lng`,`loc_name`,`loc_span`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        // The raw id is always bound here; the nullif in the SQL, not this code, decides whether 0
        // becomes NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable text field binds an explicit NULL so the column is stored as SQL NULL,
        // which the readers hand back as a null string.
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        if (value.getBlogId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBlogId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getExcerpt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExcerpt());
        }
        // Labels are flattened to a single string by the shared converter; a null result is stored
        // as NULL.
        final String _tmp = __stringListConverter.listToString(value.getLabels());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = __stringListConverter.listToString(value.getViewLabels());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageURL());
        }
        if (value.getPostURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPostURL());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        // Dates go through AppUtils.dateToLong; a null result leaves the column NULL, which the
        // readers detect with isNull and pass back through longToDate.
        final Long _tmp_2 = AppUtils.dateToLong(value.getPublished());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        final Long _tmp_3 = AppUtils.dateToLong(value.getUpdated());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final Long _tmp_4 = AppUtils.dateToLong(value.getScheduledDate());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        stmt.bindLong(15, value.isAllowDelete() ? 1L : 0L);
        stmt.bindLong(16, value.isAllowEdit() ? 1L : 0L);
        stmt.bindLong(17, value.isShowExcerpt() ? 1L : 0L);
        stmt.bindLong(18, value.isShowImage() ? 1L : 0L);
        stmt.bindLong(19, value.isSyncPending() ? 1L : 0L);
        // A null Location writes NULL into all four loc_ columns, the same state as a Location
        // whose four fields are all null, so both read back as a null Location.
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getLat() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindDouble(20, _tmpLocation.getLat());
          }
          if (_tmpLocation.getLng() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindDouble(21, _tmpLocation.getLng());
          }
          if (_tmpLocation.getName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpLocation.getName());
          }
          if (_tmpLocation.getSpan() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLocation.getSpan());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Deletion and update adapters are built but never kept or used.
    new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `posts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // Binds the same 23 columns as the insert, then the id a second time as parameter 24 for
        // the WHERE clause.
        return "UPDATE OR REPLACE `posts` SET `id` = ?,`post_id` = ?,`blog_id` = ?,`title` = ?,`content` = ?,`excerpt` = ?,`labels` = ?,`view_labels` = ?,`image_url` = ?,`url` = ?,`status` = ?,`published` = ?,`updated` = ?,`scheduledDate` = ?,`allow_delete` = ?,`allow_edit` = ?,`show_excerpt` = ?,`show_image` = ?,`sync_pending` = ?,`loc_lat` = ?,`loc_lng` = ?,`loc_name` = ?,`loc_span` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.getId());
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        if (value.getBlogId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBlogId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        if (value.getExcerpt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExcerpt());
        }
        final String _tmp = __stringListConverter.listToString(value.getLabels());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = __stringListConverter.listToString(value.getViewLabels());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageURL());
        }
        if (value.getPostURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPostURL());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        final Long _tmp_2 = AppUtils.dateToLong(value.getPublished());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        final Long _tmp_3 = AppUtils.dateToLong(value.getUpdated());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final Long _tmp_4 = AppUtils.dateToLong(value.getScheduledDate());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        stmt.bindLong(15, value.isAllowDelete() ? 1L : 0L);
        stmt.bindLong(16, value.isAllowEdit() ? 1L : 0L);
        stmt.bindLong(17, value.isShowExcerpt() ? 1L : 0L);
        stmt.bindLong(18, value.isShowImage() ? 1L : 0L);
        stmt.bindLong(19, value.isSyncPending() ? 1L : 0L);
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getLat() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindDouble(20, _tmpLocation.getLat());
          }
          if (_tmpLocation.getLng() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindDouble(21, _tmpLocation.getLng());
          }
          if (_tmpLocation.getName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpLocation.getName());
          }
          if (_tmpLocation.getSpan() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLocation.getSpan());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Parameter 24 feeds WHERE `id` = ?, so the row changed is the one whose stored id equals
        // the Post's id.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__updateSyncPendingPostAsSyncPendingState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new flag and parameter 2 the id; updateSyncPending binds them in that
        // order.
        final String _query = "UPDATE posts SET sync_pending=? where id=?";
        return _query;
      }
    };
    this.__deleteAllPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with sync_pending exactly 0 are removed; rows holding 1 or NULL stay. A NULL
        // blog_id argument matches nothing, because = NULL is never true in SQL.
        final String _query = "DELETE FROM posts WHERE posts.blog_id = ? AND posts.sync_pending = 0";
        return _query;
      }
    };
    this.__deletePostsByBlogPostAsPostIdAndBlogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is blog_id and parameter 2 is post_id; both conditions must hold for a row
        // to go.
        final String _query = "DELETE FROM posts WHERE posts.blog_id = ? AND posts.post_id = ?";
        return _query;
      }
    };
  }

  // Runs the upsert in its own transaction and returns the rowid SQLite reports for the inserted
  // row. Under REPLACE, that is the new row that took the place of any clashing one.
  @Override
  public long insertPost(final Post post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPost.insertAndReturnId(post);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the stored labels column for every post of the blog, one encoded string per row,
  // without decoding it into a list. Rows with NULL labels add null entries. A null blogId binds
  // NULL, which matches no row, so the list is empty.
  @Override
  public List<String> getLabelsByBlogId(String blogId) {
    final String _sql = "SELECT labels FROM posts WHERE posts.blog_id = ?";
    // acquire hands out a pooled query object sized for one argument; release in the finally
    // returns it only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (blogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blogId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity comes from getCount; each row reads column 0, the only selected column.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isSyncPendingByPostId(String postId) {
    // Looks up by the post_id text column, not the local id. IFNULL makes a NULL flag read as 0.
    // If several rows share a post_id, LIMIT 1 lets the first row the query returns decide.
    final String _sql = "SELECT IFNULL(sync_pending,0) FROM posts WHERE posts.post_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An empty result leaves moveToFirst false, so an unknown postId reports false rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero stored value counts as pending: 1 gives true, 0 gives false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // postId is matched against the `id` column, not post_id, so callers must pass the local row id,
  // such as the one insertPost returns. An id with no row updates nothing and raises no error.
  @Override
  public void updateSyncPending(long postId, boolean syncPending) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally, after
    // endTransaction, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __updateSyncPendingPostAsSyncPendingState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncPending ? 1L : 0L);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, postId);
    __db.beginTransaction();
    try {
      // The affected-row count returned here is dropped, so callers cannot tell whether any row
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSyncPendingPostAsSyncPendingState.release(_stmt);
    }
  }

  // Deletes every row whose blog_id and post_id both match, inside its own transaction. A null for
  // either argument binds NULL and deletes nothing.
  @Override
  public void deleteByBlogAndPostId(String blogId, String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deletePostsByBlogPostAsPostIdAndBlogId.acquire();
    int _argIndex = 1;
    if (blogId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, blogId);
    }
    _argIndex = 2;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletePostsByBlogPostAsPostIdAndBlogId.release(_stmt);
    }
  }

  @Override
  public List<Post> getPostsByBlogId(String blogId) {
    // Rows come out newest published first. SQLite sorts NULL lowest, so rows with no published
    // date end up last under DESC. No match gives an empty list, and a null blogId matches
    // nothing.
    final String _sql = "SELECT * FROM posts WHERE posts.blog_id = ? ORDER BY published DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (blogId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, blogId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop, so the order of SELECT * does
      // not matter; a missing column throws instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blog_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfViewLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "view_labels");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfScheduledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDate");
      final int _cursorIndexOfAllowDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_delete");
      final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_edit");
      final int _cursorIndexOfShowExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "show_excerpt");
      final int _cursorIndexOfShowImage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_image");
      final int _cursorIndexOfSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_pending");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_lat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_lng");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_name");
      final int _cursorIndexOfSpanName = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_span");
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        // A fresh Post is filled through setters, one column at a time; every row yields its own
        // object.
        _item = new Post();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _item.setPostId(_tmpPostId);
        final String _tmpBlogId;
        _tmpBlogId = _cursor.getString(_cursorIndexOfBlogId);
        _item.setBlogId(_tmpBlogId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpExcerpt;
        _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
        _item.setExcerpt(_tmpExcerpt);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLabels);
        // Labels are decoded through the same converter instance used when binding the insert.
        _item.setLabels(__stringListConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfViewLabels);
        _item.setViewLabels(__stringListConverter.stringToList(_tmp_1));
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        _item.setImageURL(_tmpImageURL);
        final String _tmpPostURL;
        _tmpPostURL = _cursor.getString(_cursorIndexOfPostURL);
        _item.setPostURL(_tmpPostURL);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Long _tmp_2;
        // The isNull check is needed because getLong returns 0 for a NULL column, which would turn
        // a missing date into whatever longToDate makes of 0.
        if (_cursor.isNull(_cursorIndexOfPublished)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfPublished);
        }
        _item.setPublished(AppUtils.longToDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.setUpdated(AppUtils.longToDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfScheduledDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfScheduledDate);
        }
        _item.setScheduledDate(AppUtils.longToDate(_tmp_4));
        final boolean _tmpAllowDelete;
        final int _tmp_5;
        // getInt yields 0 for NULL, so a NULL flag column reads as false.
        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowDelete);
        _tmpAllowDelete = _tmp_5 != 0;
        _item.setAllowDelete(_tmpAllowDelete);
        final boolean _tmpAllowEdit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAllowEdit);
        _tmpAllowEdit = _tmp_6 != 0;
        _item.setAllowEdit(_tmpAllowEdit);
        final boolean _tmpShowExcerpt;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowExcerpt);
        _tmpShowExcerpt = _tmp_7 != 0;
        _item.setShowExcerpt(_tmpShowExcerpt);
        final boolean _tmpShowImage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShowImage);
        _tmpShowImage = _tmp_8 != 0;
        _item.setShowImage(_tmpShowImage);
        final boolean _tmpSyncPending;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSyncPending);
        _tmpSyncPending = _tmp_9 != 0;
        _item.setSyncPending(_tmpSyncPending);
        final Location _tmpLocation;
        // The Location stays null only when all four columns are NULL. If any one holds a value,
        // for example only loc_name, a Location is built with the other fields null.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfSpanName)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = new Location();
          final Double _tmpLat;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLat = null;
          } else {
            _tmpLat = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          _tmpLocation.setLat(_tmpLat);
          final Double _tmpLng;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLng = null;
          } else {
            _tmpLng = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          _tmpLocation.setLng(_tmpLng);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfCityName);
          _tmpLocation.setName(_tmpName);
          final String _tmpSpan;
          _tmpSpan = _cursor.getString(_cursorIndexOfSpanName);
          _tmpLocation.setSpan(_tmpSpan);
        }
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Post getPostById(long id) {
    final String _sql = "SELECT * FROM posts WHERE posts.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blog_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfViewLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "view_labels");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPostURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfScheduledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDate");
      final int _cursorIndexOfAllowDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_delete");
      final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_edit");
      final int _cursorIndexOfShowExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "show_excerpt");
      final int _cursorIndexOfShowImage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_image");
      final int _cursorIndexOfSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_pending");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_lat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_lng");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_name");
      final int _cursorIndexOfSpanName = CursorUtil.getColumnIndexOrThrow(_cursor, "loc_span");
      final Post _result;
      // Only the first row is read; the id filter and LIMIT 1 allow at most one.
      if(_cursor.moveToFirst()) {
        final Location _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfSpanName)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = new Location();
          final Double _tmpLat;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLat = null;
          } else {
            _tmpLat = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          _tmpLocation.setLat(_tmpLat);
          final Double _tmpLng;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLng = null;
          } else {
            _tmpLng = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          _tmpLocation.setLng(_tmpLng);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfCityName);
          _tmpLocation.setName(_tmpName);
          final String _tmpSpan;
          _tmpSpan = _cursor.getString(_cursorIndexOfSpanName);
          _tmpLocation.setSpan(_tmpSpan);
        }
        _result = new Post();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _result.setPostId(_tmpPostId);
        final String _tmpBlogId;
        _tmpBlogId = _cursor.getString(_cursorIndexOfBlogId);
        _result.setBlogId(_tmpBlogId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpExcerpt;
        _tmpExcerpt = _cursor.getString(_cursorIndexOfExcerpt);
        _result.setExcerpt(_tmpExcerpt);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLabels);
        _result.setLabels(__stringListConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfViewLabels);
        _result.setViewLabels(__stringListConverter.stringToList(_tmp_1));
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        _result.setImageURL(_tmpImageURL);
        final String _tmpPostURL;
        _tmpPostURL = _cursor.getString(_cursorIndexOfPostURL);
        _result.setPostURL(_tmpPostURL);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPublished)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfPublished);
        }
        _result.setPublished(AppUtils.longToDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _result.setUpdated(AppUtils.longToDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfScheduledDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfScheduledDate);
        }
        _result.setScheduledDate(AppUtils.longToDate(_tmp_4));
        final boolean _tmpAllowDelete;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowDelete);
        _tmpAllowDelete = _tmp_5 != 0;
        _result.setAllowDelete(_tmpAllowDelete);
        final boolean _tmpAllowEdit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAllowEdit);
        _tmpAllowEdit = _tmp_6 != 0;
        _result.setAllowEdit(_tmpAllowEdit);
        final boolean _tmpShowExcerpt;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowExcerpt);
        _tmpShowExcerpt = _tmp_7 != 0;
        _result.setShowExcerpt(_tmpShowExcerpt);
        final boolean _tmpShowImage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShowImage);
        _tmpShowImage = _tmp_8 != 0;
        _result.setShowImage(_tmpShowImage);
        final boolean _tmpSyncPending;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSyncPending);
        _tmpSyncPending = _tmp_9 != 0;
        _result.setSyncPending(_tmpSyncPending);
        _result.setLocation(_tmpLocation);
      } else {
        // No matching id yields null rather than an empty Post, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
