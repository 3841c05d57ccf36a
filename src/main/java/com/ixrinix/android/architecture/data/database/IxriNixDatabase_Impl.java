/*
 * Defines the SQLite schema for the app's account, editor and blogging data, and hands out one
 * shared data-access object per kind. e(config) builds an open callback that can create every
 * table and the comments view, drop them all, and compare what is on disk column by column against
 * the expected layout. It then passes that callback, with the context and name read from config,
 * to config.a.a. d() lists the fourteen tables and records which three tables the comments view
 * reads. h() maps each of the fourteen DAO interfaces to an empty list, and the thirteen accessors
 * create their DAO on first call under a lock on this database and reuse it afterwards.
 */
package com.ixrinix.android.architecture.data.database;

import android.content.Context;

import appdao.AccountCredentialsDao;
import appdao.AccountCredentialsDao_Impl;
import appdao.AccountDao;
import appdao.AccountDao_Impl;
import appdao.AppInfoDao;
import appdao.NetworkCacheKeyDao;
import appdao.NetworkCacheKeyDao_Impl;

import blogdao.AuthorDao;
import blogdao.AuthorDao_Impl;
import blogdao.BlogDao;
import blogdao.BlogDao_Impl;
import blogdao.BlogPageDao;
import blogdao.BlogPageDao_Impl;
import blogdao.BlogUserDao;
import blogdao.BlogUserDao_Impl;
import blogdao.CommentDao;
import blogdao.CommentDao_Impl;
import blogdao.PageViewDao;
import blogdao.PageViewDao_Impl;
import blogdao.PostDao;
import blogdao.PostDao_Impl;
import blogdao.UserDao;
import blogdao.UserDao_Impl;

import editordao.PageDao;
import editordao.PageDao_Impl;
import editordao.PendingPictureDao;
import editordao.PendingPictureDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q1.k_2;
import q1.q_2;

/**
 * Fills in the hooks of IxriNixDatabase. Every DAO object built here receives this database
 * instance as its only constructor argument, so each DAO works on the database that created it.
 */
public final class IxriNixDatabase_Impl extends IxriNixDatabase {
  /**
   * Null until accountDao() first runs, then holds the one AccountDao_Impl for this database. It
   * is volatile because the accessor reads it once without holding the lock; without volatile,
   * another thread could see the reference before the object's construction is visible to it.
   */
  public volatile AccountDao_Impl accountDao;

  /**
   * Filled on the first call to accountCredentialsDao() and returned unchanged on every later
   * call.
   */
  public volatile AccountCredentialsDao_Impl accountCredentialsDao;

  /**
   * Set once by networkCacheKeyDao(); nothing in this class clears it again.
   */
  public volatile NetworkCacheKeyDao_Impl networkCacheKeyDao;

  /**
   * Cache for authorDao(); this class only writes it while holding the lock on this.
   */
  public volatile AuthorDao_Impl authorDao;

  /**
   * Cache for userDao(), created on first use rather than when the database is built.
   */
  public volatile UserDao_Impl userDao;

  public volatile BlogDao_Impl blogDao;

  public volatile BlogUserDao_Impl blogUserDao;

  public volatile PageViewDao_Impl pageViewDao;

  public volatile BlogPageDao_Impl blogPageDao;

  /**
   * Cache for commentDao(). The comments view is read through the same database object, but this
   * field is independent of it.
   */
  public volatile CommentDao_Impl commentDao;

  public volatile PostDao_Impl postDao;

  /**
   * Cache for pendingPictureDao(); stays null if that accessor is never called.
   */
  public volatile PendingPictureDao_Impl pendingPictureDao;

  /**
   * Cache for pageDao(), an editordao type distinct from BlogPageDao even though both names
   * mention pages.
   */
  public volatile PageDao_Impl pageDao;

  /**
   * Builds the open callback first, then reads the context and name from config. A null context
   * throws IllegalArgumentException after the callback exists but before anything is passed on.
   * The method returns whatever config.a.a produces from the assembled settings, so the callback's
   * create, drop, open and check steps only run when that object invokes them.
   */
  @Override
  public final v1.c_2 e(k_2 config) {
    // The number 9 and the two strings passed after this anonymous class are constructor arguments
    // of q1.c0. The first of those strings is the same literal that a(db) writes into
    // room_master_table, so changing one without the other makes them differ.
    final q1.c0 _openCallback = new q1.c0(config, new q1.c0.a_2(9) {
      // Creates all tables and the comments view of schema version 9.
      @Override
      public void a(w1.a_2 db) {
        // The primary key here is the TEXT id supplied by the caller, not an auto-incremented
        // number. Inserting a second row with an existing id therefore conflicts instead of
        // creating a new row.
        db.j("CREATE TABLE IF NOT EXISTS `app_accounts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `profileImageUrl` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, `provider` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids that never reuse a value from a deleted row.
        // accountId is a plain TEXT column with no declared foreign key to app_accounts, so the
        // database does not enforce that link.
        db.j("CREATE TABLE IF NOT EXISTS `app_account_credentials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` TEXT NOT NULL, `type` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `scopes` TEXT NOT NULL, `tokenType` TEXT NOT NULL, `idToken` TEXT NOT NULL)");
        // app_info uses a plain INTEGER primary key without AUTOINCREMENT, so the caller chooses
        // the id.
        db.j("CREATE TABLE IF NOT EXISTS `app_info` (`id` INTEGER NOT NULL, `previousVersion` TEXT NOT NULL, `currentVersion` TEXT NOT NULL, `createdOn` INTEGER NOT NULL, `updatedOn` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only item_type and created are required. etag, nextPageToken and updated may be NULL,
        // which the check in g(db) expects as well.
        db.j("CREATE TABLE IF NOT EXISTS `app_network_cache_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` TEXT NOT NULL, `etag` TEXT, `nextPageToken` TEXT, `created` INTEGER NOT NULL, `updated` INTEGER)");
        // Of the 21 columns, updatedOn, publishDate, labels and the three location columns may be
        // NULL. Every other column must be given on insert, because none has a default.
        db.j("CREATE TABLE IF NOT EXISTS `app_editor_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blogId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `itemType` TEXT NOT NULL, `itemStatus` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `editorClientState` TEXT NOT NULL, `scrollPosition` INTEGER NOT NULL, `keyboardIsVisible` INTEGER NOT NULL, `createdOn` INTEGER NOT NULL, `updatedOn` INTEGER, `isCurrent` INTEGER NOT NULL, `isPublished` INTEGER NOT NULL, `itemHasSettings` INTEGER NOT NULL, `publishAutomatically` INTEGER NOT NULL, `publishDate` INTEGER, `labels` TEXT, `locationLat` TEXT, `locationLong` TEXT, `locationAddress` TEXT)");
        // The column named index is a SQL keyword, so it only works because it is quoted in
        // backticks. Any hand-written query against this table must quote it the same way.
        db.j("CREATE TABLE IF NOT EXISTS `app_editor_uploaded_photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT NOT NULL, `index` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `url` TEXT)");
        // Every column except id may be NULL. The comments view joins on authorId, so an author
        // row whose authorId is NULL never matches any comment.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_authors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `authorId` TEXT, `displayName` TEXT, `imageURL` TEXT, `url` TEXT)");
        // Keyed by the service's TEXT user id. created and updated are required here, unlike in
        // several other tables where updated may be NULL.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_users` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `about` TEXT NOT NULL, `profileUrl` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `provider` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The composite key allows one row per blog and user pair. The same user may appear for
        // many blogs and the same blog for many users, but a repeated pair conflicts.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_blog_user` (`blogId` TEXT NOT NULL, `userId` TEXT NOT NULL, `photosAlbumKey` TEXT NOT NULL, `role` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, PRIMARY KEY(`blogId`, `userId`))");
        // totalPosts and totalPages are stored as TEXT, not INTEGER. Numeric comparisons on them
        // in SQL would therefore follow text rules unless the values are cast.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_blogs` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `totalPosts` TEXT NOT NULL, `totalPages` TEXT NOT NULL, `labels` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // post_id is the service's identifier and id is only the local row number. The comments
        // view joins on post_id, so two rows sharing a post_id would each produce a joined row for
        // that post's comments. loc_lat and loc_lng are the only REAL columns in the schema.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `labels` TEXT NOT NULL, `view_labels` TEXT NOT NULL, `image_url` TEXT NOT NULL, `url` TEXT NOT NULL, `status` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `scheduledDate` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `loc_lat` REAL, `loc_lng` REAL, `loc_name` TEXT, `loc_span` TEXT)");
        // Same shape as the posts table minus labels, view_labels, url, scheduledDate and
        // location. The URL column here is named page_url rather than url.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `status` TEXT NOT NULL, `image_url` TEXT NOT NULL, `page_url` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL)");
        // Everything except id and the three flag columns may be NULL. This lets a comment be
        // stored even when its post, parent or author id is missing.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` TEXT, `blog_id` TEXT, `post_id` TEXT, `parent_comment_id` TEXT, `author_id` TEXT, `content` TEXT, `published` INTEGER, `updated` INTEGER, `status` TEXT, `is_spam` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, `is_emptied` INTEGER NOT NULL)");
        // Each row pairs a blog with a time_range string and a view_count. addDate is required,
        // and there is no unique constraint, so repeated inserts for the same range add rows.
        db.j("CREATE TABLE IF NOT EXISTS `blogging_service_pageviews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blog_id` TEXT NOT NULL, `time_range` TEXT NOT NULL, `view_count` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)");
        // LEFT JOINs keep every comment even without a matching author or post, leaving postName,
        // authorName and authorAvatarUrl NULL. replyCount comes from grouping comments by
        // parent_comment_id. For example, if comment A has two rows pointing to its comment_id, A
        // gets replyCount 2, while a comment nobody replies to gets 0 through ifnull. Rows whose
        // parent_comment_id is NULL never match, since equality with NULL is not true. Unlike the
        // tables, there is no IF NOT EXISTS, so SQLite raises an error if the view already exists.
        db.j("CREATE VIEW `blogging_service_comments_view` AS SELECT comments.id,comments.comment_id,comments.parent_comment_id as parentCommentId, comments.blog_id as blogId, comments.post_id as postId,comments.content,comments.published,comments.updated,comments.status, ifnull(commentsReplyCount.replyCount,0) as replyCount,posts.title as postName, authors.displayName as authorName,authors.imageURL as authorAvatarUrl, comments.is_spam,comments.is_pending,comments.is_emptied FROM blogging_service_comments as comments LEFT JOIN blogging_service_authors as authors ON authors.authorId = comments.author_id LEFT JOIN blogging_service_posts as posts ON posts.post_id = comments.post_id LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount FROM blogging_service_comments group by parent_comment_id) as commentsReplyCount ON commentsReplyCount.parent_comment_id = comments.comment_id ORDER BY comments.published ASC");
        // This bookkeeping table is created alongside the app tables and holds a single row.
        db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 means running this again overwrites that row
        // instead of adding a second one. The string written is the same first string passed to
        // the q1.c0 constructor.
        db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa249c8f15120307719fccf2bf87a7c2')");
      }

      // Drops all tables and the comments view.
      @Override
      public void b(w1.a_2 db) {
        // IF EXISTS on every drop lets this run against a partly built database without failing.
        // No table declares foreign keys (g(db) expects empty foreign-key sets), so the drop order
        // does not matter.
        db.j("DROP TABLE IF EXISTS `app_accounts`");
        db.j("DROP TABLE IF EXISTS `app_account_credentials`");
        db.j("DROP TABLE IF EXISTS `app_info`");
        db.j("DROP TABLE IF EXISTS `app_network_cache_keys`");
        db.j("DROP TABLE IF EXISTS `app_editor_state`");
        db.j("DROP TABLE IF EXISTS `app_editor_uploaded_photos`");
        db.j("DROP TABLE IF EXISTS `blogging_service_authors`");
        db.j("DROP TABLE IF EXISTS `blogging_service_users`");
        db.j("DROP TABLE IF EXISTS `blogging_service_blog_user`");
        db.j("DROP TABLE IF EXISTS `blogging_service_blogs`");
        db.j("DROP TABLE IF EXISTS `blogging_service_posts`");
        db.j("DROP TABLE IF EXISTS `blogging_service_pages`");
        db.j("DROP TABLE IF EXISTS `blogging_service_comments`");
        db.j("DROP TABLE IF EXISTS `blogging_service_pageviews`");
        // The view is dropped last, after the tables it reads. SQLite allows this because a view
        // is only resolved when it is queried.
        db.j("DROP VIEW IF EXISTS `blogging_service_comments_view`");
      }

      // Left empty, so this hook does no work of its own.
      @Override
      public void c() {
      }

      @Override
      public void d(w1.a_2 db) {
        // The outer field a is assigned first, so anything that reads it during k(db) or the loop
        // below already gets this handle.
        IxriNixDatabase_Impl.this.a = db;
        // Runs the outer k(db) with the same handle before any entry of g is notified.
        IxriNixDatabase_Impl.this.k(db);
        // g may be null, in which case only the two steps above happen.
        if (IxriNixDatabase_Impl.this.g != null) {
          // The size is read once before the loop, and entries are visited in list order by index.
          int _size = IxriNixDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            IxriNixDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public void f(w1.a_2 db) {
        // Passes the same handle on to t1.c_2.a and does nothing else.
        t1.c_2.a(db);
      }

      // Checks that the existing tables and view match the expected schema.
      @Override
      public q1.c0.b_2 g(w1.a_2 db) {
        // Each table is checked the same way. The expected columns are put in a map keyed by name.
        // Empty foreign-key and index sets are added, and the result is compared with equals to
        // what t1.d_2.a(db, name) reads for that table. The first mismatch returns at once with
        // false, and later tables are not checked.
        final HashMap<String, t1.d_2.a_2> _columnsApp_accounts = new HashMap<String, t1.d_2.a_2>(6);
        // In these entries, the first number is 1 for a single-column primary key and 0 for other
        // columns. The final boolean is true exactly where the CREATE statement says NOT NULL.
        _columnsApp_accounts.put("id", new t1.d_2.a_2(1, 1, "id", "TEXT", null, true));
        _columnsApp_accounts.put("name", new t1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsApp_accounts.put("email", new t1.d_2.a_2(0, 1, "email", "TEXT", null, true));
        _columnsApp_accounts.put("profileImageUrl", new t1.d_2.a_2(0, 1, "profileImageUrl", "TEXT", null, true));
        _columnsApp_accounts.put("isCurrent", new t1.d_2.a_2(0, 1, "isCurrent", "INTEGER", null, true));
        _columnsApp_accounts.put("provider", new t1.d_2.a_2(0, 1, "provider", "TEXT", null, true));
        // Both sets are empty and sized 0 because this table declares no foreign keys or indices.
        // The same holds for every table in this method.
        final HashSet _foreignKeysApp_accounts = new HashSet(0);
        final HashSet _indicesApp_accounts = new HashSet(0);
        final t1.d_2 _infoApp_accounts = new t1.d_2("app_accounts", _columnsApp_accounts, _foreignKeysApp_accounts, _indicesApp_accounts);
        // The description of the table as it exists in db is read here, by the table name alone.
        final t1.d_2 _existingApp_accounts = t1.d_2.a(db, "app_accounts");
        if (! _infoApp_accounts.equals(_existingApp_accounts)) {
          // The message names the table, the model class in parentheses, and both descriptions, so
          // a mismatch shows exactly which column differs. The false in the result marks the check
          // as failed.
          return new q1.c0.b_2("app_accounts(com.ixrinix.android.architecture.data.models.app.Account).\n"
                  + " Expected:\n" + _infoApp_accounts + "\n"
                  + " Found:\n" + _existingApp_accounts, false);
        }
        // The initial map sizes equal the column counts (9 here). They are only starting
        // capacities; a HashMap grows past them if needed.
        final HashMap<String, t1.d_2.a_2> _columnsApp_account_credentials = new HashMap<String, t1.d_2.a_2>(9);
        _columnsApp_account_credentials.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsApp_account_credentials.put("accountId", new t1.d_2.a_2(0, 1, "accountId", "TEXT", null, true));
        _columnsApp_account_credentials.put("type", new t1.d_2.a_2(0, 1, "type", "TEXT", null, true));
        _columnsApp_account_credentials.put("accessToken", new t1.d_2.a_2(0, 1, "accessToken", "TEXT", null, true));
        _columnsApp_account_credentials.put("refreshToken", new t1.d_2.a_2(0, 1, "refreshToken", "TEXT", null, true));
        _columnsApp_account_credentials.put("expiresIn", new t1.d_2.a_2(0, 1, "expiresIn", "INTEGER", null, true));
        _columnsApp_account_credentials.put("scopes", new t1.d_2.a_2(0, 1, "scopes", "TEXT", null, true));
        _columnsApp_account_credentials.put("tokenType", new t1.d_2.a_2(0, 1, "tokenType", "TEXT", null, true));
        _columnsApp_account_credentials.put("idToken", new t1.d_2.a_2(0, 1, "idToken", "TEXT", null, true));
        final HashSet _foreignKeysApp_account_credentials = new HashSet(0);
        final HashSet _indicesApp_account_credentials = new HashSet(0);
        final t1.d_2 _infoApp_account_credentials = new t1.d_2("app_account_credentials", _columnsApp_account_credentials, _foreignKeysApp_account_credentials, _indicesApp_account_credentials);
        final t1.d_2 _existingApp_account_credentials = t1.d_2.a(db, "app_account_credentials");
        if (! _infoApp_account_credentials.equals(_existingApp_account_credentials)) {
          return new q1.c0.b_2("app_account_credentials(com.ixrinix.android.architecture.data.models.app.AccountCredentials).\n"
                  + " Expected:\n" + _infoApp_account_credentials + "\n"
                  + " Found:\n" + _existingApp_account_credentials, false);
        }
        // If app_info were missing, for example, updatedOn, app_accounts and
        // app_account_credentials would pass and this block would return the failure. The
        // remaining eleven tables and the view would not be checked.
        final HashMap<String, t1.d_2.a_2> _columnsApp_info = new HashMap<String, t1.d_2.a_2>(5);
        _columnsApp_info.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsApp_info.put("previousVersion", new t1.d_2.a_2(0, 1, "previousVersion", "TEXT", null, true));
        _columnsApp_info.put("currentVersion", new t1.d_2.a_2(0, 1, "currentVersion", "TEXT", null, true));
        _columnsApp_info.put("createdOn", new t1.d_2.a_2(0, 1, "createdOn", "INTEGER", null, true));
        _columnsApp_info.put("updatedOn", new t1.d_2.a_2(0, 1, "updatedOn", "INTEGER", null, true));
        final HashSet _foreignKeysApp_info = new HashSet(0);
        final HashSet _indicesApp_info = new HashSet(0);
        final t1.d_2 _infoApp_info = new t1.d_2("app_info", _columnsApp_info, _foreignKeysApp_info, _indicesApp_info);
        final t1.d_2 _existingApp_info = t1.d_2.a(db, "app_info");
        if (! _infoApp_info.equals(_existingApp_info)) {
          return new q1.c0.b_2("app_info(com.ixrinix.android.architecture.data.models.app.AppInfo).\n"
                  + " Expected:\n" + _infoApp_info + "\n"
                  + " Found:\n" + _existingApp_info, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsApp_network_cache_keys = new HashMap<String, t1.d_2.a_2>(6);
        _columnsApp_network_cache_keys.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsApp_network_cache_keys.put("item_type", new t1.d_2.a_2(0, 1, "item_type", "TEXT", null, true));
        // etag, nextPageToken and updated are false here because their SQL definitions lack NOT
        // NULL. Making one of them NOT NULL requires changing both places.
        _columnsApp_network_cache_keys.put("etag", new t1.d_2.a_2(0, 1, "etag", "TEXT", null, false));
        _columnsApp_network_cache_keys.put("nextPageToken", new t1.d_2.a_2(0, 1, "nextPageToken", "TEXT", null, false));
        _columnsApp_network_cache_keys.put("created", new t1.d_2.a_2(0, 1, "created", "INTEGER", null, true));
        _columnsApp_network_cache_keys.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, false));
        final HashSet _foreignKeysApp_network_cache_keys = new HashSet(0);
        final HashSet _indicesApp_network_cache_keys = new HashSet(0);
        final t1.d_2 _infoApp_network_cache_keys = new t1.d_2("app_network_cache_keys", _columnsApp_network_cache_keys, _foreignKeysApp_network_cache_keys, _indicesApp_network_cache_keys);
        final t1.d_2 _existingApp_network_cache_keys = t1.d_2.a(db, "app_network_cache_keys");
        if (! _infoApp_network_cache_keys.equals(_existingApp_network_cache_keys)) {
          return new q1.c0.b_2("app_network_cache_keys(com.ixrinix.android.architecture.data.models.app.NetworkCacheKey).\n"
                  + " Expected:\n" + _infoApp_network_cache_keys + "\n"
                  + " Found:\n" + _existingApp_network_cache_keys, false);
        }
        // The 21 entries must match the 21 columns of app_editor_state. A column present on disk
        // but absent here, or the other way round, makes the comparison fail.
        final HashMap<String, t1.d_2.a_2> _columnsApp_editor_state = new HashMap<String, t1.d_2.a_2>(21);
        _columnsApp_editor_state.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsApp_editor_state.put("blogId", new t1.d_2.a_2(0, 1, "blogId", "TEXT", null, true));
        _columnsApp_editor_state.put("itemId", new t1.d_2.a_2(0, 1, "itemId", "TEXT", null, true));
        _columnsApp_editor_state.put("itemType", new t1.d_2.a_2(0, 1, "itemType", "TEXT", null, true));
        _columnsApp_editor_state.put("itemStatus", new t1.d_2.a_2(0, 1, "itemStatus", "TEXT", null, true));
        _columnsApp_editor_state.put("title", new t1.d_2.a_2(0, 1, "title", "TEXT", null, true));
        _columnsApp_editor_state.put("content", new t1.d_2.a_2(0, 1, "content", "TEXT", null, true));
        _columnsApp_editor_state.put("editorClientState", new t1.d_2.a_2(0, 1, "editorClientState", "TEXT", null, true));
        _columnsApp_editor_state.put("scrollPosition", new t1.d_2.a_2(0, 1, "scrollPosition", "INTEGER", null, true));
        _columnsApp_editor_state.put("keyboardIsVisible", new t1.d_2.a_2(0, 1, "keyboardIsVisible", "INTEGER", null, true));
        _columnsApp_editor_state.put("createdOn", new t1.d_2.a_2(0, 1, "createdOn", "INTEGER", null, true));
        _columnsApp_editor_state.put("updatedOn", new t1.d_2.a_2(0, 1, "updatedOn", "INTEGER", null, false));
        _columnsApp_editor_state.put("isCurrent", new t1.d_2.a_2(0, 1, "isCurrent", "INTEGER", null, true));
        _columnsApp_editor_state.put("isPublished", new t1.d_2.a_2(0, 1, "isPublished", "INTEGER", null, true));
        _columnsApp_editor_state.put("itemHasSettings", new t1.d_2.a_2(0, 1, "itemHasSettings", "INTEGER", null, true));
        _columnsApp_editor_state.put("publishAutomatically", new t1.d_2.a_2(0, 1, "publishAutomatically", "INTEGER", null, true));
        _columnsApp_editor_state.put("publishDate", new t1.d_2.a_2(0, 1, "publishDate", "INTEGER", null, false));
        _columnsApp_editor_state.put("labels", new t1.d_2.a_2(0, 1, "labels", "TEXT", null, false));
        _columnsApp_editor_state.put("locationLat", new t1.d_2.a_2(0, 1, "locationLat", "TEXT", null, false));
        _columnsApp_editor_state.put("locationLong", new t1.d_2.a_2(0, 1, "locationLong", "TEXT", null, false));
        _columnsApp_editor_state.put("locationAddress", new t1.d_2.a_2(0, 1, "locationAddress", "TEXT", null, false));
        final HashSet _foreignKeysApp_editor_state = new HashSet(0);
        final HashSet _indicesApp_editor_state = new HashSet(0);
        final t1.d_2 _infoApp_editor_state = new t1.d_2("app_editor_state", _columnsApp_editor_state, _foreignKeysApp_editor_state, _indicesApp_editor_state);
        final t1.d_2 _existingApp_editor_state = t1.d_2.a(db, "app_editor_state");
        if (! _infoApp_editor_state.equals(_existingApp_editor_state)) {
          return new q1.c0.b_2("app_editor_state(com.ixrinix.android.architecture.data.models.editor.EditorState).\n"
                  + " Expected:\n" + _infoApp_editor_state + "\n"
                  + " Found:\n" + _existingApp_editor_state, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsApp_editor_uploaded_photos = new HashMap<String, t1.d_2.a_2>(5);
        _columnsApp_editor_uploaded_photos.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsApp_editor_uploaded_photos.put("objectId", new t1.d_2.a_2(0, 1, "objectId", "TEXT", null, true));
        // The map key is the bare word index. Backticks belong only in the SQL text, not in this
        // description.
        _columnsApp_editor_uploaded_photos.put("index", new t1.d_2.a_2(0, 1, "index", "INTEGER", null, true));
        _columnsApp_editor_uploaded_photos.put("originalPath", new t1.d_2.a_2(0, 1, "originalPath", "TEXT", null, true));
        _columnsApp_editor_uploaded_photos.put("url", new t1.d_2.a_2(0, 1, "url", "TEXT", null, false));
        final HashSet _foreignKeysApp_editor_uploaded_photos = new HashSet(0);
        final HashSet _indicesApp_editor_uploaded_photos = new HashSet(0);
        final t1.d_2 _infoApp_editor_uploaded_photos = new t1.d_2("app_editor_uploaded_photos", _columnsApp_editor_uploaded_photos, _foreignKeysApp_editor_uploaded_photos, _indicesApp_editor_uploaded_photos);
        final t1.d_2 _existingApp_editor_uploaded_photos = t1.d_2.a(db, "app_editor_uploaded_photos");
        if (! _infoApp_editor_uploaded_photos.equals(_existingApp_editor_uploaded_photos)) {
          return new q1.c0.b_2("app_editor_uploaded_photos(com.ixrinix.android.architecture.data.models.editor.UploadedPhoto).\n"
                  + " Expected:\n" + _infoApp_editor_uploaded_photos + "\n"
                  + " Found:\n" + _existingApp_editor_uploaded_photos, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_authors = new HashMap<String, t1.d_2.a_2>(5);
        // Every column except id is nullable here, mirroring the CREATE statement for authors.
        _columnsBlogging_service_authors.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsBlogging_service_authors.put("authorId", new t1.d_2.a_2(0, 1, "authorId", "TEXT", null, false));
        _columnsBlogging_service_authors.put("displayName", new t1.d_2.a_2(0, 1, "displayName", "TEXT", null, false));
        _columnsBlogging_service_authors.put("imageURL", new t1.d_2.a_2(0, 1, "imageURL", "TEXT", null, false));
        _columnsBlogging_service_authors.put("url", new t1.d_2.a_2(0, 1, "url", "TEXT", null, false));
        final HashSet _foreignKeysBlogging_service_authors = new HashSet(0);
        final HashSet _indicesBlogging_service_authors = new HashSet(0);
        final t1.d_2 _infoBlogging_service_authors = new t1.d_2("blogging_service_authors", _columnsBlogging_service_authors, _foreignKeysBlogging_service_authors, _indicesBlogging_service_authors);
        final t1.d_2 _existingBlogging_service_authors = t1.d_2.a(db, "blogging_service_authors");
        if (! _infoBlogging_service_authors.equals(_existingBlogging_service_authors)) {
          return new q1.c0.b_2("blogging_service_authors(com.ixrinix.android.architecture.data.models.blogs.Author).\n"
                  + " Expected:\n" + _infoBlogging_service_authors + "\n"
                  + " Found:\n" + _existingBlogging_service_authors, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_users = new HashMap<String, t1.d_2.a_2>(9);
        _columnsBlogging_service_users.put("id", new t1.d_2.a_2(1, 1, "id", "TEXT", null, true));
        _columnsBlogging_service_users.put("accountId", new t1.d_2.a_2(0, 1, "accountId", "TEXT", null, true));
        _columnsBlogging_service_users.put("displayName", new t1.d_2.a_2(0, 1, "displayName", "TEXT", null, true));
        _columnsBlogging_service_users.put("imageUrl", new t1.d_2.a_2(0, 1, "imageUrl", "TEXT", null, true));
        _columnsBlogging_service_users.put("about", new t1.d_2.a_2(0, 1, "about", "TEXT", null, true));
        _columnsBlogging_service_users.put("profileUrl", new t1.d_2.a_2(0, 1, "profileUrl", "TEXT", null, true));
        _columnsBlogging_service_users.put("created", new t1.d_2.a_2(0, 1, "created", "INTEGER", null, true));
        _columnsBlogging_service_users.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, true));
        _columnsBlogging_service_users.put("provider", new t1.d_2.a_2(0, 1, "provider", "TEXT", null, true));
        final HashSet _foreignKeysBlogging_service_users = new HashSet(0);
        final HashSet _indicesBlogging_service_users = new HashSet(0);
        final t1.d_2 _infoBlogging_service_users = new t1.d_2("blogging_service_users", _columnsBlogging_service_users, _foreignKeysBlogging_service_users, _indicesBlogging_service_users);
        final t1.d_2 _existingBlogging_service_users = t1.d_2.a(db, "blogging_service_users");
        if (! _infoBlogging_service_users.equals(_existingBlogging_service_users)) {
          return new q1.c0.b_2("blogging_service_users(com.ixrinix.android.architecture.data.models.blogs.User).\n"
                  + " Expected:\n" + _infoBlogging_service_users + "\n"
                  + " Found:\n" + _existingBlogging_service_users, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_blog_user = new HashMap<String, t1.d_2.a_2>(5);
        // blogId gets 1 and userId gets 2, following their order in PRIMARY KEY(blogId, userId).
        // Swapping that order in the SQL would also require swapping these numbers.
        _columnsBlogging_service_blog_user.put("blogId", new t1.d_2.a_2(1, 1, "blogId", "TEXT", null, true));
        _columnsBlogging_service_blog_user.put("userId", new t1.d_2.a_2(2, 1, "userId", "TEXT", null, true));
        _columnsBlogging_service_blog_user.put("photosAlbumKey", new t1.d_2.a_2(0, 1, "photosAlbumKey", "TEXT", null, true));
        _columnsBlogging_service_blog_user.put("role", new t1.d_2.a_2(0, 1, "role", "TEXT", null, true));
        _columnsBlogging_service_blog_user.put("isCurrent", new t1.d_2.a_2(0, 1, "isCurrent", "INTEGER", null, true));
        final HashSet _foreignKeysBlogging_service_blog_user = new HashSet(0);
        final HashSet _indicesBlogging_service_blog_user = new HashSet(0);
        final t1.d_2 _infoBlogging_service_blog_user = new t1.d_2("blogging_service_blog_user", _columnsBlogging_service_blog_user, _foreignKeysBlogging_service_blog_user, _indicesBlogging_service_blog_user);
        final t1.d_2 _existingBlogging_service_blog_user = t1.d_2.a(db, "blogging_service_blog_user");
        if (! _infoBlogging_service_blog_user.equals(_existingBlogging_service_blog_user)) {
          return new q1.c0.b_2("blogging_service_blog_user(com.ixrinix.android.architecture.data.models.blogs.BlogUser).\n"
                  + " Expected:\n" + _infoBlogging_service_blog_user + "\n"
                  + " Found:\n" + _existingBlogging_service_blog_user, false);
        }
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_blogs = new HashMap<String, t1.d_2.a_2>(9);
        _columnsBlogging_service_blogs.put("id", new t1.d_2.a_2(1, 1, "id", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("name", new t1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("description", new t1.d_2.a_2(0, 1, "description", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("url", new t1.d_2.a_2(0, 1, "url", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("published", new t1.d_2.a_2(0, 1, "published", "INTEGER", null, false));
        _columnsBlogging_service_blogs.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, false));
        _columnsBlogging_service_blogs.put("totalPosts", new t1.d_2.a_2(0, 1, "totalPosts", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("totalPages", new t1.d_2.a_2(0, 1, "totalPages", "TEXT", null, true));
        _columnsBlogging_service_blogs.put("labels", new t1.d_2.a_2(0, 1, "labels", "TEXT", null, true));
        final HashSet _foreignKeysBlogging_service_blogs = new HashSet(0);
        final HashSet _indicesBlogging_service_blogs = new HashSet(0);
        final t1.d_2 _infoBlogging_service_blogs = new t1.d_2("blogging_service_blogs", _columnsBlogging_service_blogs, _foreignKeysBlogging_service_blogs, _indicesBlogging_service_blogs);
        final t1.d_2 _existingBlogging_service_blogs = t1.d_2.a(db, "blogging_service_blogs");
        if (! _infoBlogging_service_blogs.equals(_existingBlogging_service_blogs)) {
          return new q1.c0.b_2("blogging_service_blogs(com.ixrinix.android.architecture.data.models.blogs.Blog).\n"
                  + " Expected:\n" + _infoBlogging_service_blogs + "\n"
                  + " Found:\n" + _existingBlogging_service_blogs, false);
        }
        // The posts table has 23 columns, the most of any table, and each one is listed here.
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_posts = new HashMap<String, t1.d_2.a_2>(23);
        _columnsBlogging_service_posts.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsBlogging_service_posts.put("post_id", new t1.d_2.a_2(0, 1, "post_id", "TEXT", null, true));
        _columnsBlogging_service_posts.put("blog_id", new t1.d_2.a_2(0, 1, "blog_id", "TEXT", null, true));
        _columnsBlogging_service_posts.put("title", new t1.d_2.a_2(0, 1, "title", "TEXT", null, true));
        _columnsBlogging_service_posts.put("content", new t1.d_2.a_2(0, 1, "content", "TEXT", null, true));
        _columnsBlogging_service_posts.put("excerpt", new t1.d_2.a_2(0, 1, "excerpt", "TEXT", null, true));
        _columnsBlogging_service_posts.put("labels", new t1.d_2.a_2(0, 1, "labels", "TEXT", null, true));
        _columnsBlogging_service_posts.put("view_labels", new t1.d_2.a_2(0, 1, "view_labels", "TEXT", null, true));
        _columnsBlogging_service_posts.put("image_url", new t1.d_2.a_2(0, 1, "image_url", "TEXT", null, true));
        _columnsBlogging_service_posts.put("url", new t1.d_2.a_2(0, 1, "url", "TEXT", null, true));
        _columnsBlogging_service_posts.put("status", new t1.d_2.a_2(0, 1, "status", "TEXT", null, true));
        _columnsBlogging_service_posts.put("published", new t1.d_2.a_2(0, 1, "published", "INTEGER", null, false));
        _columnsBlogging_service_posts.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, false));
        _columnsBlogging_service_posts.put("scheduledDate", new t1.d_2.a_2(0, 1, "scheduledDate", "INTEGER", null, false));
        _columnsBlogging_service_posts.put("allow_delete", new t1.d_2.a_2(0, 1, "allow_delete", "INTEGER", null, true));
        _columnsBlogging_service_posts.put("allow_edit", new t1.d_2.a_2(0, 1, "allow_edit", "INTEGER", null, true));
        _columnsBlogging_service_posts.put("show_excerpt", new t1.d_2.a_2(0, 1, "show_excerpt", "INTEGER", null, true));
        _columnsBlogging_service_posts.put("show_image", new t1.d_2.a_2(0, 1, "show_image", "INTEGER", null, true));
        _columnsBlogging_service_posts.put("sync_pending", new t1.d_2.a_2(0, 1, "sync_pending", "INTEGER", null, true));
        // loc_lat and loc_lng are described as REAL, so the stored type name must be REAL for the
        // comparison to match.
        _columnsBlogging_service_posts.put("loc_lat", new t1.d_2.a_2(0, 1, "loc_lat", "REAL", null, false));
        _columnsBlogging_service_posts.put("loc_lng", new t1.d_2.a_2(0, 1, "loc_lng", "REAL", null, false));
        _columnsBlogging_service_posts.put("loc_name", new t1.d_2.a_2(0, 1, "loc_name", "TEXT", null, false));
        _columnsBlogging_service_posts.put("loc_span", new t1.d_2.a_2(0, 1, "loc_span", "TEXT", null, false));
        final HashSet _foreignKeysBlogging_service_posts = new HashSet(0);
        final HashSet _indicesBlogging_service_posts = new HashSet(0);
        final t1.d_2 _infoBlogging_service_posts = new t1.d_2("blogging_service_posts", _columnsBlogging_service_posts, _foreignKeysBlogging_service_posts, _indicesBlogging_service_posts);
        final t1.d_2 _existingBlogging_service_posts = t1.d_2.a(db, "blogging_service_posts");
        if (! _infoBlogging_service_posts.equals(_existingBlogging_service_posts)) {
          return new q1.c0.b_2("blogging_service_posts(com.ixrinix.android.architecture.data.models.blogs.Post).\n"
                  + " Expected:\n" + _infoBlogging_service_posts + "\n"
                  + " Found:\n" + _existingBlogging_service_posts, false);
        }
        // The pages description lists 16 columns, matching the 16 in its CREATE statement.
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_pages = new HashMap<String, t1.d_2.a_2>(16);
        _columnsBlogging_service_pages.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsBlogging_service_pages.put("page_id", new t1.d_2.a_2(0, 1, "page_id", "TEXT", null, true));
        _columnsBlogging_service_pages.put("blog_id", new t1.d_2.a_2(0, 1, "blog_id", "TEXT", null, true));
        _columnsBlogging_service_pages.put("title", new t1.d_2.a_2(0, 1, "title", "TEXT", null, true));
        _columnsBlogging_service_pages.put("content", new t1.d_2.a_2(0, 1, "content", "TEXT", null, true));
        _columnsBlogging_service_pages.put("excerpt", new t1.d_2.a_2(0, 1, "excerpt", "TEXT", null, true));
        _columnsBlogging_service_pages.put("status", new t1.d_2.a_2(0, 1, "status", "TEXT", null, true));
        _columnsBlogging_service_pages.put("image_url", new t1.d_2.a_2(0, 1, "image_url", "TEXT", null, true));
        _columnsBlogging_service_pages.put("page_url", new t1.d_2.a_2(0, 1, "page_url", "TEXT", null, true));
        _columnsBlogging_service_pages.put("published", new t1.d_2.a_2(0, 1, "published", "INTEGER", null, false));
        _columnsBlogging_service_pages.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, false));
        _columnsBlogging_service_pages.put("allow_delete", new t1.d_2.a_2(0, 1, "allow_delete", "INTEGER", null, true));
        _columnsBlogging_service_pages.put("allow_edit", new t1.d_2.a_2(0, 1, "allow_edit", "INTEGER", null, true));
        _columnsBlogging_service_pages.put("show_excerpt", new t1.d_2.a_2(0, 1, "show_excerpt", "INTEGER", null, true));
        _columnsBlogging_service_pages.put("show_image", new t1.d_2.a_2(0, 1, "show_image", "INTEGER", null, true));
        _columnsBlogging_service_pages.put("sync_pending", new t1.d_2.a_2(0, 1, "sync_pending", "INTEGER", null, true));
        final HashSet _foreignKeysBlogging_service_pages = new HashSet(0);
        final HashSet _indicesBlogging_service_pages = new HashSet(0);
        final t1.d_2 _infoBlogging_service_pages = new t1.d_2("blogging_service_pages", _columnsBlogging_service_pages, _foreignKeysBlogging_service_pages, _indicesBlogging_service_pages);
        final t1.d_2 _existingBlogging_service_pages = t1.d_2.a(db, "blogging_service_pages");
        if (! _infoBlogging_service_pages.equals(_existingBlogging_service_pages)) {
          return new q1.c0.b_2("blogging_service_pages(com.ixrinix.android.architecture.data.models.blogs.Page).\n"
                  + " Expected:\n" + _infoBlogging_service_pages + "\n"
                  + " Found:\n" + _existingBlogging_service_pages, false);
        }
        // Only id and the three is_ flags are true here, matching the comments table where
        // everything else may be NULL.
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_comments = new HashMap<String, t1.d_2.a_2>(13);
        _columnsBlogging_service_comments.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsBlogging_service_comments.put("comment_id", new t1.d_2.a_2(0, 1, "comment_id", "TEXT", null, false));
        _columnsBlogging_service_comments.put("blog_id", new t1.d_2.a_2(0, 1, "blog_id", "TEXT", null, false));
        _columnsBlogging_service_comments.put("post_id", new t1.d_2.a_2(0, 1, "post_id", "TEXT", null, false));
        _columnsBlogging_service_comments.put("parent_comment_id", new t1.d_2.a_2(0, 1, "parent_comment_id", "TEXT", null, false));
        _columnsBlogging_service_comments.put("author_id", new t1.d_2.a_2(0, 1, "author_id", "TEXT", null, false));
        _columnsBlogging_service_comments.put("content", new t1.d_2.a_2(0, 1, "content", "TEXT", null, false));
        _columnsBlogging_service_comments.put("published", new t1.d_2.a_2(0, 1, "published", "INTEGER", null, false));
        _columnsBlogging_service_comments.put("updated", new t1.d_2.a_2(0, 1, "updated", "INTEGER", null, false));
        _columnsBlogging_service_comments.put("status", new t1.d_2.a_2(0, 1, "status", "TEXT", null, false));
        _columnsBlogging_service_comments.put("is_spam", new t1.d_2.a_2(0, 1, "is_spam", "INTEGER", null, true));
        _columnsBlogging_service_comments.put("is_pending", new t1.d_2.a_2(0, 1, "is_pending", "INTEGER", null, true));
        _columnsBlogging_service_comments.put("is_emptied", new t1.d_2.a_2(0, 1, "is_emptied", "INTEGER", null, true));
        final HashSet _foreignKeysBlogging_service_comments = new HashSet(0);
        final HashSet _indicesBlogging_service_comments = new HashSet(0);
        final t1.d_2 _infoBlogging_service_comments = new t1.d_2("blogging_service_comments", _columnsBlogging_service_comments, _foreignKeysBlogging_service_comments, _indicesBlogging_service_comments);
        final t1.d_2 _existingBlogging_service_comments = t1.d_2.a(db, "blogging_service_comments");
        if (! _infoBlogging_service_comments.equals(_existingBlogging_service_comments)) {
          return new q1.c0.b_2("blogging_service_comments(com.ixrinix.android.architecture.data.models.blogs.Comment).\n"
                  + " Expected:\n" + _infoBlogging_service_comments + "\n"
                  + " Found:\n" + _existingBlogging_service_comments, false);
        }
        // pageviews is the last table checked before the view.
        final HashMap<String, t1.d_2.a_2> _columnsBlogging_service_pageviews = new HashMap<String, t1.d_2.a_2>(5);
        _columnsBlogging_service_pageviews.put("id", new t1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsBlogging_service_pageviews.put("blog_id", new t1.d_2.a_2(0, 1, "blog_id", "TEXT", null, true));
        _columnsBlogging_service_pageviews.put("time_range", new t1.d_2.a_2(0, 1, "time_range", "TEXT", null, true));
        _columnsBlogging_service_pageviews.put("view_count", new t1.d_2.a_2(0, 1, "view_count", "INTEGER", null, true));
        _columnsBlogging_service_pageviews.put("addDate", new t1.d_2.a_2(0, 1, "addDate", "INTEGER", null, true));
        final HashSet _foreignKeysBlogging_service_pageviews = new HashSet(0);
        final HashSet _indicesBlogging_service_pageviews = new HashSet(0);
        final t1.d_2 _infoBlogging_service_pageviews = new t1.d_2("blogging_service_pageviews", _columnsBlogging_service_pageviews, _foreignKeysBlogging_service_pageviews, _indicesBlogging_service_pageviews);
        final t1.d_2 _existingBlogging_service_pageviews = t1.d_2.a(db, "blogging_service_pageviews");
        if (! _infoBlogging_service_pageviews.equals(_existingBlogging_service_pageviews)) {
          return new q1.c0.b_2("blogging_service_pageviews(com.ixrinix.android.architecture.data.models.blogs.PageView).\n"
                  + " Expected:\n" + _infoBlogging_service_pageviews + "\n"
                  + " Found:\n" + _existingBlogging_service_pageviews, false);
        }
        // The view is checked by its SQL text, not by columns. This literal repeats the CREATE
        // VIEW statement in a(db) character for character, so editing one without the other makes
        // them disagree.
        final t1.e_2 _infoBlogging_service_comments_view = new t1.e_2("blogging_service_comments_view", "CREATE VIEW `blogging_service_comments_view` AS SELECT comments.id,comments.comment_id,comments.parent_comment_id as parentCommentId, comments.blog_id as blogId, comments.post_id as postId,comments.content,comments.published,comments.updated,comments.status, ifnull(commentsReplyCount.replyCount,0) as replyCount,posts.title as postName, authors.displayName as authorName,authors.imageURL as authorAvatarUrl, comments.is_spam,comments.is_pending,comments.is_emptied FROM blogging_service_comments as comments LEFT JOIN blogging_service_authors as authors ON authors.authorId = comments.author_id LEFT JOIN blogging_service_posts as posts ON posts.post_id = comments.post_id LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount FROM blogging_service_comments group by parent_comment_id) as commentsReplyCount ON commentsReplyCount.parent_comment_id = comments.comment_id ORDER BY comments.published ASC");
        // Unlike the table lookups, t1.e_2.a receives only db and no view name.
        final t1.e_2 _existingBlogging_service_comments_view = t1.e_2.a(db);
        if (! _infoBlogging_service_comments_view.equals(_existingBlogging_service_comments_view)) {
          // The view's failure message names the CommentsView class in the same table(class) form
          // as the table messages.
          return new q1.c0.b_2("blogging_service_comments_view(com.ixrinix.android.architecture.data.database.views.CommentsView).\n"
                  + " Expected:\n" + _infoBlogging_service_comments_view + "\n"
                  + " Found:\n" + _existingBlogging_service_comments_view, false);
        }
        // Reached only when all fourteen tables and the view passed. A null message with true
        // marks success.
        return new q1.c0.b_2(null, true);
      }

      @Override
      public void e() {
      }
    }, "fa249c8f15120307719fccf2bf87a7c2", "320691c3f70e1bfd34fc8cae728382fd");
    // config.b supplies the context and config.c the name; the name is not checked for null here.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      // Rejects a missing context before any settings object is built from it.
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Bundles the context, the name and the open callback built above. The fourth argument is
    // false.
    final v1.c_2.b_2 _sqliteConfig = new v1.c_2.b_2(_context, _name, _openCallback, false);
    // The returned object comes entirely from config.a.a, so what it does with the callback
    // depends on that object.
    return config.a.a(_sqliteConfig);
  }

  /**
   * Builds the object that is given this database, the table list and the view dependencies.
   */
  @Override
  public final q_2 d() {
    // No shadow tables are declared, so this map stays empty.
    final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    // One entry, for the single view in the schema.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    // The three names are the tables in the view's FROM and JOIN clauses. The replies subquery
    // reads blogging_service_comments again, which is already in the set.
    HashSet<String> _viewTable = new HashSet<String>(3);
    _viewTable.add("blogging_service_comments");
    _viewTable.add("blogging_service_authors");
    _viewTable.add("blogging_service_posts");
    // Keyed by the view name as created in a(db), so the name must match that statement.
    _viewTables.put("blogging_service_comments_view", _viewTable);
    // The fourteen table names follow the order of the CREATE statements. The view is not in this
    // list; it appears only as a key of the map above.
    return new q_2(this, _shadowTablesMap, _viewTables, "app_accounts","app_account_credentials","app_info","app_network_cache_keys","app_editor_state","app_editor_uploaded_photos","blogging_service_authors","blogging_service_users","blogging_service_blog_user","blogging_service_blogs","blogging_service_posts","blogging_service_pages","blogging_service_comments","blogging_service_pageviews");
  }

  /**
   * Supplies a list of r1.b_2 entries, which this database leaves empty.
   */
  @Override
  public final List<r1.b_2> f() {
    // Arrays.asList with no arguments returns a new empty fixed-size list. Adding to it throws
    // UnsupportedOperationException.
    return Arrays.asList();
  }

  /**
   * Supplies a set of r1.a_2 subclasses, which this database leaves empty.
   */
  @Override
  public final Set<Class<? extends r1.a_2>> g() {
    // A new mutable HashSet is created on every call, so changes a caller makes to it are not
    // shared.
    return new HashSet<Class<? extends r1.a_2>>();
  }

  /**
   * Maps every DAO interface to the classes listed for it, and every list here is empty.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    // Built fresh on each call and returned as a mutable HashMap.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AppInfoDao is a key here even though this class holds no cached field or accessor for it.
    // The map has fourteen keys, while only thirteen accessors are defined below.
    _typeConvertersMap.put(AppInfoDao.class, Collections.<Class<?>>emptyList());
    // Collections.emptyList is immutable, so callers cannot add entries to any of these lists.
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AccountCredentialsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PendingPictureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NetworkCacheKeyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AuthorDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlogDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlogUserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PageViewDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlogPageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PostDao.class, Collections.<Class<?>>emptyList());
    // The map holds one entry per DAO interface, fourteen in all.
    return _typeConvertersMap;
  }

  /**
   * Uses double-checked locking. The first read of the volatile field is unlocked, so once the DAO
   * exists, calls take no lock. If it is null, the method locks on this and checks again, because
   * another thread may have created it between the first read and getting the lock. Then it
   * creates the object at most once and returns it.
   */
  @Override
  public final AccountDao accountDao() {
    // This fast path is correct only because the field is volatile and, once set, is never cleared
    // in this class.
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a separate AccountDao_Impl.
        if(accountDao == null) {
          accountDao = new AccountDao_Impl(this);
        }
        // Returning from inside the synchronized block hands back the instance just stored, or the
        // one another thread stored first.
        return accountDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern. All thirteen accessors lock on the same object, so first-time
   * creations of different DAOs wait for each other, while later calls take no lock.
   */
  @Override
  public final AccountCredentialsDao accountCredentialsDao() {
    if (accountCredentialsDao != null) {
      return accountCredentialsDao;
    } else {
      synchronized(this) {
        // Recheck under the lock, so only one AccountCredentialsDao_Impl is ever stored in this
        // field.
        if(accountCredentialsDao == null) {
          accountCredentialsDao = new AccountCredentialsDao_Impl(this);
        }
        return accountCredentialsDao;
      }
    }
  }

  /**
   * Returns the one NetworkCacheKeyDao_Impl for this database, creating it on the first call.
   */
  @Override
  public final NetworkCacheKeyDao networkCacheKeyDao() {
    if (networkCacheKeyDao != null) {
      return networkCacheKeyDao;
    } else {
      synchronized(this) {
        // A second thread that waited for the lock finds the field already set here and returns
        // the existing object.
        if(networkCacheKeyDao == null) {
          networkCacheKeyDao = new NetworkCacheKeyDao_Impl(this);
        }
        return networkCacheKeyDao;
      }
    }
  }

  /**
   * Lazy accessor for the author DAO; the object is tied to this database through its constructor
   * argument.
   */
  @Override
  public final AuthorDao authorDao() {
    if (authorDao != null) {
      return authorDao;
    } else {
      synchronized(this) {
        // Without this recheck, a thread that raced past the unlocked read could replace an
        // instance another caller already holds.
        if(authorDao == null) {
          authorDao = new AuthorDao_Impl(this);
        }
        return authorDao;
      }
    }
  }

  /**
   * Lazy accessor for the user DAO, with the same check, lock and recheck steps.
   */
  @Override
  public final UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        // Construction happens while the lock is held, so no other accessor can create its DAO at
        // the same moment.
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Lazy accessor for the blog DAO; repeated calls return the same instance.
   */
  @Override
  public final BlogDao blogDao() {
    if (blogDao != null) {
      return blogDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock for the same race as the accessors above.
        if(blogDao == null) {
          blogDao = new BlogDao_Impl(this);
        }
        return blogDao;
      }
    }
  }

  /**
   * Lazy accessor for the blog-user DAO, which works on the table keyed by blog and user together.
   */
  @Override
  public final BlogUserDao blogUserDao() {
    if (blogUserDao != null) {
      return blogUserDao;
    } else {
      synchronized(this) {
        // Only the first thread to get the lock constructs the object; the rest reuse it.
        if(blogUserDao == null) {
          blogUserDao = new BlogUserDao_Impl(this);
        }
        return blogUserDao;
      }
    }
  }

  /**
   * Lazy accessor for the page-view DAO, created once per database object.
   */
  @Override
  public final PageViewDao pageViewDao() {
    if (pageViewDao != null) {
      return pageViewDao;
    } else {
      synchronized(this) {
        // Recheck under the lock prevents duplicate construction.
        if(pageViewDao == null) {
          pageViewDao = new PageViewDao_Impl(this);
        }
        return pageViewDao;
      }
    }
  }

  /**
   * Lazy accessor returning BlogPageDao, a different DAO from the one returned by pageDao().
   */
  @Override
  public final BlogPageDao blogPageDao() {
    if (blogPageDao != null) {
      return blogPageDao;
    } else {
      synchronized(this) {
        // Same recheck; the stored instance is returned on every later call without locking.
        if(blogPageDao == null) {
          blogPageDao = new BlogPageDao_Impl(this);
        }
        return blogPageDao;
      }
    }
  }

  /**
   * Lazy accessor for the comment DAO, stored in the volatile commentDao field.
   */
  @Override
  public final CommentDao commentDao() {
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        // Rechecked after locking so a concurrent first call cannot create a second
        // CommentDao_Impl.
        if(commentDao == null) {
          commentDao = new CommentDao_Impl(this);
        }
        return commentDao;
      }
    }
  }

  /**
   * Lazy accessor for the post DAO, built with this database like the others.
   */
  @Override
  public final PostDao postDao() {
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        // The field is written only here, inside the lock.
        if(postDao == null) {
          postDao = new PostDao_Impl(this);
        }
        return postDao;
      }
    }
  }

  /**
   * Lazy accessor for the pending-picture DAO from the editor package.
   */
  @Override
  public final PendingPictureDao pendingPictureDao() {
    if (pendingPictureDao != null) {
      return pendingPictureDao;
    } else {
      synchronized(this) {
        // A null check under the lock guards against a thread that already filled the field.
        if(pendingPictureDao == null) {
          pendingPictureDao = new PendingPictureDao_Impl(this);
        }
        return pendingPictureDao;
      }
    }
  }

  /**
   * Lazy accessor for the editor PageDao, the last of the thirteen cached DAOs.
   */
  @Override
  public final PageDao pageDao() {
    if (pageDao != null) {
      return pageDao;
    } else {
      synchronized(this) {
        // Only the first caller to take the lock while the field is null builds the PageDao_Impl.
        if(pageDao == null) {
          pageDao = new PageDao_Impl(this);
        }
        return pageDao;
      }
    }
  }
}
