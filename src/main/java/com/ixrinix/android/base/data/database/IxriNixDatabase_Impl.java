// Written in the shape room-compiler 2.4.2 generates; kept in the sources as no annotation
// processor runs (room-compiler would also generate DAO classes of its own beside the tree's).
package com.ixrinix.android.base.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BlogDaoImpl;
import unnamed.PageDao;
import unnamed.PostDao;
import unnamed.BlogDao;
import unnamed.PageDaoImpl;
import unnamed.PostDaoImpl;
import unnamed.UploadedPhotoDao;

/**
 * Each DAO field starts null and is filled once by its accessor below. The field is volatile so
 * the unlocked first read in an accessor sees a DAO that another thread built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IxriNixDatabase_Impl extends IxriNixDatabase {
  private volatile BlogDao _blogDao;

  private volatile PostDao _postDao;

  private volatile PageDao _pageDao;

  private volatile UploadedPhotoDao _uploadedPhotoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives creation, migration and opening through the delegate below. The 6 must
    // equal the version in IxriNixDatabase's annotation. The first hash string after the delegate
    // is the identity hash that createAllTables also writes, so the two copies have to change
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This runs only when the database file is new or all tables were dropped. Each column
        // list must match the fields of its entity; for example, Post's embedded location gives
        // the four loc_ columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blogs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blogId` TEXT, `name` TEXT, `description` TEXT, `url` TEXT, `role` TEXT, `photosAlbumKey` TEXT, `hasAdminAccess` INTEGER NOT NULL, `userId` TEXT, `updated` INTEGER, `labels` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` TEXT, `blog_id` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `status` TEXT, `image_url` TEXT, `page_url` TEXT, `published` INTEGER, `updated` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `blog_id` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `labels` TEXT, `view_labels` TEXT, `image_url` TEXT, `url` TEXT, `status` TEXT, `published` INTEGER, `updated` INTEGER, `scheduledDate` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `loc_lat` REAL, `loc_lng` REAL, `loc_name` TEXT, `loc_span` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadedphoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `originalPath` TEXT, `url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row. RoomOpenHelper reads it on each open and
        // compares it with the hash it was given.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b928456355bd52a0d48da9397a542a51')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this on a destructive fallback migration. The four tables are dropped,
        // registered callbacks hear onDestructiveMigration, and Room then calls createAllTables to
        // build empty tables.
        _db.execSQL("DROP TABLE IF EXISTS `blogs`");
        _db.execSQL("DROP TABLE IF EXISTS `pages`");
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadedphoto`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder run after the tables exist. mCallbacks is null when
        // none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, so the tracker and later
        // queries use this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migrations change the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports every existing schema as valid without checking its columns, so a mismatch with
        // the CREATE statements above is not detected at open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b928456355bd52a0d48da9397a542a51", "abd0b891aef7d393a71bc18e687e0753");
    // configuration.name is the database file name; SupportSQLiteOpenHelper opens an in-memory
    // database when it is null.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above, because observers of a table are told of
    // writes to it by name. There are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "blogs", "pages", "posts", "uploadedphoto");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `blogs`");
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `posts`");
      _db.execSQL("DELETE FROM `uploadedphoto`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO classes make their own converters (StringListConverter, AppUtils' date methods).
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BlogDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UploadedPhotoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so Room needs no specs and gets an empty migration list.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public BlogDao blogDao() {
    // This is the unlocked fast path. On a miss, the field is checked again inside the lock, so
    // two racing threads never build two BlogDaoImpl instances.
    if (_blogDao != null) {
      return _blogDao;
    } else {
      synchronized(this) {
        if(_blogDao == null) {
          _blogDao = new BlogDaoImpl(this);
        }
        return _blogDao;
      }
    }
  }

  @Override
  public PostDao postDao() {
    // Same double-checked creation as blogDao, for the post DAO.
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDaoImpl(this);
        }
        return _postDao;
      }
    }
  }

  @Override
  public PageDao pageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDaoImpl(this);
        }
        return _pageDao;
      }
    }
  }

  @Override
  public UploadedPhotoDao uploadedPhotoDao() {
    // Same pattern: one instance is created lazily and shared by every caller of this database.
    if (_uploadedPhotoDao != null) {
      return _uploadedPhotoDao;
    } else {
      synchronized(this) {
        if(_uploadedPhotoDao == null) {
          _uploadedPhotoDao = new UploadedPhotoDao(this);
        }
        return _uploadedPhotoDao;
      }
    }
  }
}
