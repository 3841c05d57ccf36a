/*
 * Declares the Room database class that hands out the app's DAOs, and holds the chain of schema
 * migrations from version 1 to version 8. Each Migration in the companion states its start and end
 * version, and Room applies whichever chain is needed, so each step assumes exactly the tables and
 * columns the step before it left. Most steps use SQLite's rename, create, copy, drop pattern,
 * because SQLite's ALTER TABLE can add columns and rename tables but cannot change a column's
 * type, nullability or primary key. The comments view is dropped and rebuilt whenever the tables
 * or keys it joins on change. The last step drops most of the older tables and the view and
 * creates a new set of prefixed tables, so rows in the dropped tables are not carried over.
 */
package com.ixrinix.android.architecture.data.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import appdao.AppDao
import appdao.AppInfoDao
import appdao.CommentDao
import appdao.EditorStateDao
import appdao.NetworkCacheKeyDao
import appdao.PostDao
import appdao.UploadedPhotoDao
import appdao.UserAccountDao
import blogdao.AuthorDao
import blogdao.BlogDao
import blogdao.PageViewDao
import pagedao.PageDao
import pagedao.PendingPictureDao

/**
 * The class is abstract, so a subclass supplies the DAO getters below. The companion holds the
 * migrations that bring an older on-disk schema up to the shape these DAOs query.
 */
abstract class IxriNixDatabase : RoomDatabase() {
    /**
     * Each getter returns one DAO with no arguments. Callers read and write the database through
     * these objects rather than through raw SQL.
     */
    abstract fun pendingPictureDao(): PendingPictureDao
    abstract fun appDao():AppDao
    abstract fun authorDao(): AuthorDao
    abstract fun blogDao(): BlogDao
    abstract fun commentDao(): CommentDao
    abstract fun postDao(): PostDao
    abstract fun userAccountDao(): UserAccountDao
    abstract fun uploadedPhotoDao(): UploadedPhotoDao
    abstract fun pageDao(): PageDao
    abstract fun pageViewDao(): PageViewDao
    abstract fun editorStateDao(): EditorStateDao
    abstract fun appInfoDao(): AppInfoDao
    abstract fun networkCacheKeyDao(): NetworkCacheKeyDao


    /**
     * The migrations are plain vals, so they can be handed to Room's builder together. For
     * example, a database at version 5 is upgraded by MIGRATION_5_6, then MIGRATION_6_7, then
     * MIGRATION_7_8, each running against the schema the previous one produced.
     */
    companion object{

        /**
         * The smallest step only adds a column, which SQLite's ALTER TABLE supports directly, so
         * no table rebuild is needed.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default is given, so every existing blog row gets NULL in labels.
                // MIGRATION_6_7 later turns a NULL labels into an empty string when it copies
                // blogs.
                database.execSQL("ALTER TABLE blogs ADD COLUMN labels TEXT")
            }
        }

        /**
         * Renames the authors table, adds a sync flag to posts and pages, creates the accounts
         * table and builds the first comments view. SQLite only accepts ADD COLUMN ... NOT NULL
         * when a non-null default is given, so DEFAULT 0 is required, and every existing post and
         * page row starts with syncPending 0.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //rename author table
                database.execSQL("ALTER TABLE `Author` RENAME TO `authors`")

                //add syncPending field to posts table
                database.execSQL(
                    "ALTER TABLE `posts` ADD COLUMN `syncPending` INTEGER default 0 NOT NULL"
                )
                //add syncPending field to pages table
                database.execSQL(
                    "ALTER TABLE `pages` ADD COLUMN `syncPending` INTEGER default 0 NOT NULL"
                )
                //create user accounts table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `useraccounts` (" +
                            "`id` TEXT NOT NULL, " +
                            "`name` TEXT, " +
                            "`email` TEXT, " +
                            "`imageUrl` TEXT, " +
                            "`isCurrent` INTEGER, " +
                            "PRIMARY KEY(`id`))"
                )
                // Builds one row per comment, with display fields taken from the joined tables.
                // The LEFT JOINs keep comments whose author or post row is missing, leaving
                // authorName, authorAvatarUrl or postName NULL. The subquery counts replies per
                // parent. If two rows have parent_comment_id 7, the group yields (7, 2), so
                // comment 7 gets replyCount 2. A comment with no replies finds no group, and
                // ifnull turns the NULL into 0.
                database.execSQL(
                    "CREATE VIEW `commentsview` AS " +
                            "SELECT comments.id," +
                            "comments.parent_comment_id as parentCommentId, " +
                            "comments.blog_id as blogId, " +
                            "comments.post_id as postId," +
                            "comments.content,comments.published,comments.updated,comments.status, " +
                            "ifnull(commentsReplyCount.replyCount,0) as replyCount," +
                            "posts.title as postName, " +
                            "authors.displayName as authorName," +
                            "authors.imageURL as authorAvatarUrl " +
                            "FROM comments " +
                            "LEFT JOIN authors ON authors.id = comments.author_id " +
                            "LEFT JOIN posts ON posts.id = comments.post_id " +
                            "LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount FROM comments group by parent_comment_id) as commentsReplyCount ON commentsReplyCount.parent_comment_id = comments.id"
                )
            }
        }

        /**
         * Rebuilds posts and pages so that the camelCase syncPending column becomes sync_pending.
         * The data is copied into a new table under the new column name, because ALTER TABLE here
         * is only used to add columns and rename tables.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new posts table declares blog_id and the four flag columns NOT NULL, and id
                // stays the TEXT primary key. Every existing row must already hold values in those
                // columns, or the INSERT below throws and the upgrade stops.
                database.execSQL(
                    "CREATE TABLE `posts_new` (`id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, " +
                            "`title` TEXT, `content` TEXT, `excerpt` TEXT, `labels` TEXT, " +
                            "`view_labels` TEXT, `image_url` TEXT, `url` TEXT, `status` TEXT, " +
                            "`published` INTEGER, `updated` INTEGER, `scheduledDate` INTEGER, " +
                            "`allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, " +
                            "`show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, " +
                            "`sync_pending` INTEGER NOT NULL, `loc_lat` REAL, `loc_lng` REAL, " +
                            "`loc_name` TEXT, `loc_span` TEXT, PRIMARY KEY(`id`))"
                )

                // Columns are matched by position. The 22 target names line up one to one with the
                // SELECT list, and that is where the old syncPending value is read and written
                // into sync_pending.
                database.execSQL(
                    "INSERT INTO posts_new(id, blog_id, title, content, excerpt, labels, " +
                            "view_labels, image_url, url, status, published, updated, scheduledDate, " +
                            "allow_delete, allow_edit, show_excerpt, show_image, sync_pending, " +
                            "loc_lat, loc_lng, loc_name, loc_span) " +
                            "SELECT id, blog_id, title, content, excerpt, labels, " +
                            "view_labels, image_url, url, status, published, updated, scheduledDate, " +
                            "allow_delete, allow_edit, show_excerpt, show_image, syncPending, " +
                            "loc_lat, loc_lng, loc_name, loc_span " +
                            "FROM posts"
                )

                // The old table is dropped only after the copy has finished, so every row exists
                // in at least one of the two tables throughout the step.
                database.execSQL("DROP TABLE posts")

                // After the rename, the new schema sits under the name `posts`, which is the name
                // the view and the later migrations refer to.
                database.execSQL("ALTER TABLE posts_new RENAME TO posts")

                // The same rebuild is done for pages, except that blog_id stays nullable here,
                // unlike in posts.
                database.execSQL(
                    "CREATE TABLE `pages_new` (`id` TEXT NOT NULL, `blog_id` TEXT, " +
                            "`title` TEXT, `content` TEXT, `excerpt` TEXT, `status` TEXT, " +
                            "`image_url` TEXT, `page_url` TEXT, `published` INTEGER, `updated` INTEGER, " +
                            "`allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, " +
                            "`show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, " +
                            "`sync_pending` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )

                // Like the posts copy, this reads syncPending and stores it as sync_pending. The
                // other 14 columns keep their names and their order.
                database.execSQL(
                    "INSERT INTO `pages_new` (id, blog_id, title, content, excerpt, status, image_url, page_url, " +
                            "published, updated, allow_delete, allow_edit, show_excerpt, show_image, sync_pending) " +
                            "SELECT id, blog_id, title, content, excerpt, status, image_url, page_url, published, updated, " +
                            "allow_delete, allow_edit, show_excerpt, show_image, syncPending FROM pages"
                )
                // The drop must come before the rename below, because `pages_new` can only take
                // the name `pages` once that name is free.
                database.execSQL("DROP TABLE pages")

                database.execSQL("ALTER TABLE pages_new RENAME TO pages")
            }
        }

        /**
         * Gives authors, blogs, comments, pages, posts and useraccounts a generated INTEGER
         * AUTOINCREMENT id. Each table's previous first column moves into a named text column:
         * authorId, blogId, comment_id, page_id, post_id or accountId. Every table goes through
         * rename to _temp, create, copy and drop. The view is rebuilt last so that it matches the
         * new key columns.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                /* AUTHORS TABLE */
                database.execSQL("ALTER TABLE `authors` RENAME TO `authors_temp`")
                // The old id is not copied into the new id column. SQLite assigns fresh ids 1, 2,
                // 3 and so on, in the order the rows are inserted.
                database.execSQL("CREATE TABLE `authors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        " `authorId` TEXT, `displayName` TEXT, `imageURL` TEXT, `url` TEXT)")
                // SELECT * fills the listed target columns by position. authors_temp must
                // therefore have exactly as many columns as are listed, in the same order, or the
                // statement fails. The same rule holds for each SELECT * copy below.
                database.execSQL("INSERT INTO `authors` (`authorId`,`displayName`,`imageURL`,`url`) " +
                        "SELECT * FROM `authors_temp`")
                database.execSQL("DROP TABLE `authors_temp`")

                /* BLOGS TABLE */
                database.execSQL("ALTER TABLE `blogs` RENAME TO `blogs_temp`")
                // blogs gets the same surrogate-key shape. hasAdminAccess is declared NOT NULL, so
                // every copied blog row needs a value there.
                database.execSQL("CREATE TABLE `blogs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blogId` TEXT, `name` TEXT, `description` TEXT, `url` TEXT, `role` TEXT, `photosAlbumKey` TEXT, `hasAdminAccess` INTEGER NOT NULL, `userId` TEXT, `updated` INTEGER, `labels` TEXT)")
                // Relies on blogs_temp having ten columns in this order. labels is last because
                // SQLite appends columns added by ALTER TABLE, as MIGRATION_1_2 did.
                database.execSQL("INSERT INTO `blogs` (`blogId`,`name`,`description`,`url`,`role`,`photosAlbumKey`,`hasAdminAccess`,`userId`,`updated`,`labels`) SELECT * FROM `blogs_temp`")
                database.execSQL("DROP TABLE `blogs_temp`")

                /* COMMENTS TABLE */
                database.execSQL("ALTER TABLE `comments` RENAME TO `comments_temp`")
                // author_id stays TEXT and still holds the author's previous text id. That is why
                // the rebuilt view joins it to authors.authorId instead of to the new integer
                // authors.id.
                database.execSQL("CREATE TABLE `comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` TEXT, `blog_id` TEXT, `post_id` TEXT, `parent_comment_id` TEXT, `author_id` TEXT, `content` TEXT, `published` INTEGER, `updated` INTEGER, `status` TEXT)")
                database.execSQL("INSERT INTO `comments` (`comment_id`,`blog_id`,`post_id`,`parent_comment_id`,`author_id`,`content`,`published`,`updated`,`status`) SELECT * FROM `comments_temp`")
                database.execSQL("DROP TABLE `comments_temp`")

                /* PAGES TABLE */
                database.execSQL("ALTER TABLE `pages` RENAME TO `pages_temp`")
                // Uses the same 15 data columns as the pages table built by MIGRATION_3_4, now
                // behind a generated id, with the old id moved to page_id.
                database.execSQL("CREATE TABLE `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` TEXT, `blog_id` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `status` TEXT, `image_url` TEXT, `page_url` TEXT, `published` INTEGER, `updated` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL)")
                database.execSQL("INSERT INTO `pages` (`page_id`,`blog_id`,`title`,`content`,`excerpt`,`status`,`image_url`,`page_url`,`published`,`updated`,`allow_delete`,`allow_edit`,`show_excerpt`,`show_image`,`sync_pending`) SELECT * FROM `pages_temp`")
                database.execSQL("DROP TABLE `pages_temp`")

                /* POSTS TABLE */
                database.execSQL("ALTER TABLE `posts` RENAME TO `posts_temp`")
                // posts_temp has the 22 columns created in MIGRATION_3_4, so the positional copy
                // puts the old text id into post_id and sync_pending into sync_pending.
                database.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT, `blog_id` TEXT, `title` TEXT, `content` TEXT, `excerpt` TEXT, `labels` TEXT, `view_labels` TEXT, `image_url` TEXT, `url` TEXT, `status` TEXT, `published` INTEGER, `updated` INTEGER, `scheduledDate` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `loc_lat` REAL, `loc_lng` REAL, `loc_name` TEXT, `loc_span` TEXT)")
                // Each post gets a new generated id in insertion order. Anything that refers to a
                // post should use post_id, because the values in id change here.
                database.execSQL("INSERT INTO `posts`(`post_id`, `blog_id`, `title`, `content`, `excerpt` , `labels` , `view_labels`, `image_url`, `url`, `status`, `published`, `updated` , `scheduledDate`, `allow_delete`, `allow_edit` , `show_excerpt` , `show_image` , `sync_pending`, `loc_lat` , `loc_lng` , `loc_name` , `loc_span` ) SELECT * FROM `posts_temp`")
                database.execSQL("DROP TABLE `posts_temp`")

                /* USERACCOUNTS TABLE */
                database.execSQL("ALTER TABLE `useraccounts` RENAME TO `useraccounts_temp`")
                // The 5 columns of the version 3 accounts table map by position, so the old text
                // id becomes accountId and the new id is generated.
                database.execSQL("CREATE TABLE `useraccounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` TEXT, `name` TEXT, `email` TEXT, `imageUrl` TEXT, `isCurrent` INTEGER)")
                database.execSQL("INSERT INTO `useraccounts` (`accountId`,`name`,`email`,`imageUrl`,`isCurrent`) SELECT * FROM `useraccounts_temp`")
                database.execSQL("DROP TABLE `useraccounts_temp`")

                /* COMMENTSVIEW */
                database.execSQL("DROP VIEW `commentsview`")
                // SQLite has no CREATE OR REPLACE VIEW, so the view is dropped first and then
                // rebuilt. Only the author join changes from the version 3 view: it now uses
                // authors.authorId, because authors.id is now a generated integer.
                database.execSQL(
                    "CREATE VIEW `commentsview` AS " +
                            "SELECT comments.id," +
                            "comments.parent_comment_id as parentCommentId, " +
                            "comments.blog_id as blogId, " +
                            "comments.post_id as postId," +
                            "comments.content,comments.published,comments.updated,comments.status, " +
                            "ifnull(commentsReplyCount.replyCount,0) as replyCount," +
                            "posts.title as postName, " +
                            "authors.displayName as authorName," +
                            "authors.imageURL as authorAvatarUrl " +
                            "FROM comments " +
                            "LEFT JOIN authors ON authors.authorId = comments.author_id " +
                            "LEFT JOIN posts ON posts.id = comments.post_id " +
                            "LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount FROM comments group by parent_comment_id) as commentsReplyCount ON commentsReplyCount.parent_comment_id = comments.id"
                )
            }
        }

        /**
         * Tightens nullability. The text columns of pages and posts become NOT NULL, and their
         * copies map NULLs to defaults. useraccounts is rebuilt, a photo table is created, and the
         * view is rebuilt to join on the text ids.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                /* PAGES TABLE */
                database.execSQL("ALTER TABLE `pages` RENAME TO `pages_temp`")
                // page_id, blog_id and the text fields become NOT NULL, while published and
                // updated stay nullable.
                database.execSQL("CREATE TABLE `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` TEXT NOT NULL, " +
                        "`blog_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                        "`image_url` TEXT NOT NULL, `page_url` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, " +
                        "`allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, " +
                        "`show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL)")
                // ifnull supplies a value for every NOT NULL text column except page_id. For
                // example, a row with a NULL title and a NULL status is copied with title '' and
                // status 'DRAFT'. page_id is copied as it is, so it must already be non-null or
                // the insert throws.
                database.execSQL("INSERT INTO `pages` (`page_id`,`blog_id`,`title`,`content`,`excerpt`,`status`,`image_url`," +
                        "`page_url`,`published`,`updated`,`allow_delete`,`allow_edit`,`show_excerpt`,`show_image`,`sync_pending`) " +
                        "SELECT `page_id`,ifnull(`blog_id`,''),ifnull(`title`,''), ifnull(`content`,''),ifnull(`excerpt`,'')," +
                        "ifnull(`status`,'DRAFT'),ifnull(`image_url`,''),ifnull(`page_url`,''),`published`,`updated`," +
                        "`allow_delete`,`allow_edit`,`show_excerpt`,`show_image`,`sync_pending` FROM `pages_temp`")
                database.execSQL("DROP TABLE `pages_temp`")

                /* POSTS TABLE */
                database.execSQL("ALTER TABLE `posts` RENAME TO `posts_temp`")
                // Same rule as for pages. view_labels stays nullable here until MIGRATION_6_7.
                // post_id and blog_id become NOT NULL.
                database.execSQL(
                    "CREATE TABLE `posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, `title` TEXT NOT NULL," +
                            " `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `labels` TEXT NOT NULL, `view_labels` TEXT," +
                            " `image_url` TEXT NOT NULL, `url` TEXT NOT NULL, `status` TEXT NOT NULL, `published` INTEGER," +
                            " `updated` INTEGER, `scheduledDate` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL," +
                            " `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL," +
                            " `loc_lat` REAL, `loc_lng` REAL, `loc_name` TEXT, `loc_span` TEXT)"
                )
                // So which records have null i had added for them 'ifnull' so it will add default empty values.
                database.execSQL(
                    "INSERT INTO `posts`(`post_id`, `blog_id`, `title`, `content`, `excerpt` , `labels` , `view_labels`, `image_url`, `url`, `status`, `published`, `updated` , `scheduledDate`, `allow_delete`, `allow_edit` , `show_excerpt` , `show_image` , `sync_pending`, `loc_lat` , `loc_lng` , `loc_name` , `loc_span`) " +
                            "SELECT `post_id`, `blog_id`, ifnull(`title`,''), ifnull(`content`,''), ifnull(`excerpt`,''), ifnull(`labels`,''), `view_labels`, " +
                            "ifnull(`image_url`,''), ifnull(`url`,''), ifnull(`status`,'DRAFT'), `published`, `updated` , `scheduledDate`, `allow_delete`, `allow_edit` , " +
                            "`show_excerpt` , `show_image` , `sync_pending`, `loc_lat` , `loc_lng` , `loc_name` , `loc_span` FROM `posts_temp`"
                )
                database.execSQL("DROP TABLE `posts_temp`")

                /* USERACCOUNTS TABLE  */
                database.execSQL("ALTER TABLE `useraccounts` RENAME TO `useraccounts_temp`")
                // The new id is declared without NOT NULL. The copy lists its columns by name and
                // leaves out id, so every account gets a newly generated id, and the five data
                // columns move across unchanged.
                database.execSQL(
                    "CREATE TABLE `useraccounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                            " `accountId` TEXT, `name` TEXT, `email` TEXT, `imageUrl` TEXT, `isCurrent` INTEGER)"
                )
                database.execSQL(
                    "INSERT INTO `useraccounts` (`accountId`,`name`,`email`,`imageUrl`,`isCurrent`) " +
                            "SELECT `accountId`,`name`,`email`,`imageUrl`,`isCurrent` " +
                            "FROM `useraccounts_temp`"
                )
                database.execSQL("DROP TABLE `useraccounts_temp`")
                // Create the uploaded photos table
                database.execSQL(
                    "CREATE TABLE `uploadedphoto` (" +
                            "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                            "`objectId` INTEGER NOT NULL," +
                            "`index` INTEGER NOT NULL, " +
                            "`originalPath` TEXT, " +
                            "`url` TEXT)"
                )

                /* COMMENTSVIEW */
                database.execSQL("DROP VIEW `commentsview`")
                // Adds comment_id to the view. It joins posts on post_id and matches replies on
                // parent_comment_id = comment_id, because those columns hold the text ids, while
                // id is now a local counter. A reply whose parent_comment_id equals its parent's
                // comment_id adds 1 to that parent's replyCount.
                database.execSQL(
                    "CREATE VIEW `commentsview` AS " +
                            "SELECT comments.id," +
                            "comments.comment_id," +
                            "comments.parent_comment_id as parentCommentId, " +
                            "comments.blog_id as blogId, " +
                            "comments.post_id as postId," +
                            "comments.content,comments.published,comments.updated,comments.status," +
                            " ifnull(commentsReplyCount.replyCount,0) as replyCount," +
                            "posts.title as postName, " +
                            "authors.displayName as authorName," +
                            "authors.imageURL as authorAvatarUrl " +
                            "FROM comments " +
                            "LEFT JOIN authors ON authors.authorId = comments.author_id " +
                            "LEFT JOIN posts ON posts.post_id = comments.post_id " +
                            "LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount " +
                            "FROM comments group by parent_comment_id) as commentsReplyCount " +
                            "ON commentsReplyCount.parent_comment_id = comments.comment_id"
                )
            }

        }


        /**
         * Creates the app, editorstate and itemcachekeys tables. It rebuilds uploadedphoto with
         * renumbered ids and rebuilds blogs, useraccounts and posts with stricter NOT NULL rules.
         * The blogs copy turns a NULL url or labels into '' and a NULL hasAdminAccess into 0.
         * Accounts get '' for the new selectedBlogId and credentials columns, and a NULL isCurrent
         * becomes 0.
         */
        val MIGRATION_6_7 = object: Migration(6,7){
            override fun migrate(database: SupportSQLiteDatabase) {
                //Create Tables
                //...Create table Manually in pure SQLITE3....
                database.execSQL("CREATE TABLE `app` (`id` INTEGER NOT NULL, `currentVersion` TEXT NOT NULL, `createdOn` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Every column is NOT NULL except locationLat, locationLong, locationAddress and
                // updatedOn. Rows written here must supply the title, content, publish date and
                // time, and labels, even if those values are empty strings.
                database.execSQL(
                    "CREATE TABLE `editorstate` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`itemId` TEXT NOT NULL, " +
                            "`itemType` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`publishTime` TEXT NOT NULL, " +
                            "`publishDate` TEXT NOT NULL, " +
                            "`labels` TEXT NOT NULL, " +
                            "`locationLat` TEXT, " +
                            "`locationLong` TEXT, " +
                            "`locationAddress` TEXT, " +
                            "`createdOn` INTEGER NOT NULL, " +
                            "`updatedOn` INTEGER, " +
                            "`isCurrent` INTEGER NOT NULL)"
                )
                // item_type and created are required. etag, nextPageToken and updated may be NULL.
                database.execSQL(
                    "CREATE TABLE `itemcachekeys` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`item_type` TEXT NOT NULL, " +
                            "`etag` TEXT, " +
                            "`nextPageToken` TEXT, " +
                            "`created` INTEGER NOT NULL, " +
                            "`updated` INTEGER)"
                )
                // Recreate the uploaded photos table and copy its data over
                database.execSQL("ALTER TABLE `uploadedphoto` RENAME TO `uploadedphoto_temp`")
                // Same columns as the version 6 photo table; only where NOT NULL sits in the id
                // definition differs.
                database.execSQL(
                    "CREATE TABLE `uploadedphoto` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`objectId` INTEGER NOT NULL, " +
                            "`index` INTEGER NOT NULL, " +
                            "`originalPath` TEXT, " +
                            "`url` TEXT)"
                )
                // id is left out of the copy, so the rows are numbered again from 1 in the order
                // SQLite reads them from the temp table. objectId, index, originalPath and url
                // carry over unchanged.
                database.execSQL(
                    "INSERT INTO `uploadedphoto` (`objectId`,`index`, `originalPath`, `url`) " +
                            "SELECT `objectId`,`index`, `originalPath`, `url` " +
                            "FROM `uploadedphoto_temp`"
                )
                //...DELETE TEMPORARY TABLE...
                database.execSQL("DROP TABLE `uploadedphoto_temp`")

                //...RENAME TABLE...
                database.execSQL("ALTER TABLE `blogs` RENAME TO `blogs_temp`")
                //...CREATE TABLE...
                database.execSQL(
                    "CREATE TABLE `blogs` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`blogId` TEXT NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`description` TEXT, " +
                            "`url` TEXT NOT NULL, " +
                            "`role` TEXT, " +
                            "`photosAlbumKey` TEXT, " +
                            "`hasAdminAccess` INTEGER NOT NULL, " +
                            "`userId` TEXT, " +
                            "`updated` INTEGER, " +
                            "`labels` TEXT)"
                )

                //...Insert data from `blogs_temp` TO `blogs` SETTING DEFAULT VALUES FOR NULL FIELDS
                database.execSQL(
                    "INSERT INTO `blogs` (`blogId`,`name`,`description`,`url`,`role`,`photosAlbumKey`,`hasAdminAccess`,`userId`,`updated`,`labels`) " +
                            "SELECT `blogId`,`name`,`description`,IFNULL(`url`,''),`role`,`photosAlbumKey`,IFNULL(`hasAdminAccess`,0),`userId`,`updated`,ifnull(`labels`,'') " +
                            "FROM `blogs_temp`"
                )
                //...DELETE TEMPORARY TABLE...
                database.execSQL("DROP TABLE `blogs_temp`")

                //...RENAME TABLE...
                database.execSQL("ALTER TABLE `useraccounts` RENAME TO `useraccounts_temp`")
                //...CREATE TABLE...
                // Create the useraccounts table
                database.execSQL(
                    "CREATE TABLE `useraccounts` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                            " `accountId` TEXT, " +
                            "`name` TEXT, " +
                            "`email` TEXT, " +
                            "`imageUrl` TEXT, " +
                            "`isCurrent` INTEGER NOT NULL, " +
                            "`selectedBlogId` TEXT NOT NULL, " +
                            "`credentials` TEXT)"
                )
                // Insert data into the new table with default values for NULL cases
                database.execSQL(
                    "INSERT INTO `useraccounts` (`accountId`,`name`,`email`,`imageUrl`,`isCurrent`,`selectedBlogId`,`credentials`) " +
                            "SELECT " +
                            "`accountId`," +
                            "`name`," +
                            "`email`," +
                            "`imageUrl`," +
                            "IFNULL(`isCurrent`,0)," +
                            "'' selectedBlogId," +
                            "'' credentials " +
                            "FROM `useraccounts_temp`"
                )
                // Drop the old table
                database.execSQL("DROP TABLE `useraccounts_temp`")

                //...RENAME TABLE...
                database.execSQL("ALTER TABLE `posts` RENAME TO `posts_temp`")
                //...CREATE TABLE...
                database.execSQL(
                    "CREATE TABLE `posts` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`post_id` TEXT NOT NULL, " +
                            "`blog_id` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`excerpt` TEXT NOT NULL, " +
                            "`labels` TEXT NOT NULL, " +
                            "`view_labels` TEXT NOT NULL, " +
                            "`image_url` TEXT NOT NULL, " +
                            "`url` TEXT NOT NULL, " +
                            "`status` TEXT NOT NULL, " +
                            "`published` INTEGER, " +
                            "`updated` INTEGER, " +
                            "`scheduledDate` INTEGER, " +
                            "`allow_delete` INTEGER NOT NULL, " +
                            "`allow_edit` INTEGER NOT NULL, " +
                            "`show_excerpt` INTEGER NOT NULL, " +
                            "`show_image` INTEGER NOT NULL, " +
                            "`sync_pending` INTEGER NOT NULL, " +
                            "`loc_lat` REAL, " +
                            "`loc_lng` REAL, " +
                            "`loc_name` TEXT, " +
                            "`loc_span` TEXT)"
                )
                //...Insert data to new table...

                database.execSQL(
                    "INSERT INTO `posts`(`post_id`, `blog_id`, `title`, `content`, `excerpt` ," +
                            " `labels` , `view_labels`, `image_url`, `url`, `status`, `published`, `updated` , `scheduledDate`, `allow_delete`, `allow_edit` ," +
                            " `show_excerpt` , `show_image` , `sync_pending`, `loc_lat` , `loc_lng` , `loc_name` , `loc_span`) " +
                            "SELECT `post_id`, `blog_id`, `title`, `content`, `excerpt` , " +
                            "`labels` , IFNULL(`view_labels`,''), `image_url`, `url`, `status`, `published`, `updated` , " +
                            "`scheduledDate`, `allow_delete`, `allow_edit` , `show_excerpt` , `show_image` , `sync_pending`, " +
                            "`loc_lat` , `loc_lng` , `loc_name` , `loc_span` FROM `posts_temp`"
                )
                // execSQL throws if the INSERT above fails, so this drop is reached only after
                // every post has been copied. At that point a NULL view_labels has been stored as
                // ''.
                database.execSQL("DROP TABLE `posts_temp`")
            }

        }

        /**
         * Does not carry data forward. It drops eight tables and the comments view from the
         * version 7 schema and creates fourteen prefixed tables and a new view, all of them empty.
         * blogs and authors are not dropped and stay in the file next to the new tables. The new
         * view reads from the prefixed tables, adds the three comment flags and returns rows
         * ordered by published ascending.
         */
        val MIGRATION_7_8 = object : Migration(7,8){
            override fun migrate(database: SupportSQLiteDatabase) {
                //drop pre existing tables and view
                database.execSQL("DROP TABLE `app`")
                // None of these DROP statements uses IF EXISTS. The database must therefore be
                // exactly at version 7 with each of these tables present, or the first missing one
                // throws and the upgrade stops.
                database.execSQL("DROP TABLE `editorstate`")
                database.execSQL("DROP TABLE `itemcachekeys`")
                database.execSQL("DROP TABLE `posts`")
                database.execSQL("DROP TABLE `pages`")
                database.execSQL("DROP TABLE `comments`")
                database.execSQL("DROP TABLE `useraccounts`")
                database.execSQL("DROP TABLE `uploadedphoto`")
                // The view is dropped on its own line, because in SQLite dropping the tables a
                // view reads from does not remove the view.
                database.execSQL("DROP VIEW `commentsview`")
                // Each credential row has a generated integer id and carries its account's id as
                // plain text in accountId, with no foreign key. Every token field, expiresIn and
                // scopes are required.
                database.execSQL("CREATE TABLE `app_account_credentials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` TEXT NOT NULL, `type` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `scopes` TEXT NOT NULL, `tokenType` TEXT NOT NULL, `idToken` TEXT NOT NULL)")
                // Accounts are keyed by a text id that the inserting code supplies rather than one
                // the table generates. Inserting the same id twice conflicts on the primary key.
                database.execSQL("CREATE TABLE `app_accounts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `profileImageUrl` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, `provider` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Flags such as isCurrent, isPublished and keyboardIsVisible are INTEGER NOT NULL,
                // the usual SQLite storage of booleans as 0 or 1. publishDate, labels and the
                // location fields may be NULL.
                database.execSQL("CREATE TABLE `app_editor_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blogId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `itemType` TEXT NOT NULL, `itemStatus` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `editorClientState` TEXT NOT NULL, `scrollPosition` INTEGER NOT NULL, `keyboardIsVisible` INTEGER NOT NULL, `createdOn` INTEGER NOT NULL, `updatedOn` INTEGER, `isCurrent` INTEGER NOT NULL, `isPublished` INTEGER NOT NULL, `itemHasSettings` INTEGER NOT NULL, `publishAutomatically` INTEGER NOT NULL, `publishDate` INTEGER, `labels` TEXT, `locationLat` TEXT, `locationLong` TEXT, `locationAddress` TEXT)")
                // Compared with the old photo table, objectId changes from INTEGER to TEXT, and
                // originalPath is now required.
                database.execSQL("CREATE TABLE `app_editor_uploaded_photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT NOT NULL, `index` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `url` TEXT)")
                // id is an explicit primary key without AUTOINCREMENT, and every column is
                // required, including both version strings.
                database.execSQL("CREATE TABLE `app_info` (`id` INTEGER NOT NULL, `previousVersion` TEXT NOT NULL, `currentVersion` TEXT NOT NULL, `createdOn` INTEGER NOT NULL, `updatedOn` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Same columns as the version 7 itemcachekeys table, under the new name.
                database.execSQL("CREATE TABLE `app_network_cache_keys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` TEXT NOT NULL, `etag` TEXT, `nextPageToken` TEXT, `created` INTEGER NOT NULL, `updated` INTEGER)")
                // Same columns as the authors table built in MIGRATION_4_5. The new view joins
                // comments to this table through authorId.
                database.execSQL("CREATE TABLE `blogging_service_authors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `authorId` TEXT, `displayName` TEXT, `imageURL` TEXT, `url` TEXT)")
                // The composite primary key allows at most one row for each (blogId, userId) pair,
                // so inserting the same pair twice conflicts.
                database.execSQL("CREATE TABLE `blogging_service_blog_user` (`blogId` TEXT NOT NULL, `userId` TEXT NOT NULL, `photosAlbumKey` TEXT NOT NULL, `role` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, PRIMARY KEY(`blogId`, `userId`))")
                // Blogs are keyed directly by their text id. totalPosts and totalPages are stored
                // as TEXT, and labels is required.
                database.execSQL("CREATE TABLE `blogging_service_blogs` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `totalPosts` TEXT NOT NULL, `totalPages` TEXT NOT NULL, `labels` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Adds three required flags, is_spam, is_pending and is_emptied, which the new
                // view passes through for each comment.
                database.execSQL("CREATE TABLE `blogging_service_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_id` TEXT, `blog_id` TEXT, `post_id` TEXT, `parent_comment_id` TEXT, `author_id` TEXT, `content` TEXT, `published` INTEGER, `updated` INTEGER, `status` TEXT, `is_spam` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, `is_emptied` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE `blogging_service_users` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `about` TEXT NOT NULL, `profileUrl` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `provider` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Same columns as the posts table built in MIGRATION_6_7, including the generated
                // id and the required post_id that the view joins on.
                database.execSQL("CREATE TABLE `blogging_service_posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `labels` TEXT NOT NULL, `view_labels` TEXT NOT NULL, `image_url` TEXT NOT NULL, `url` TEXT NOT NULL, `status` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `scheduledDate` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL, `loc_lat` REAL, `loc_lng` REAL, `loc_name` TEXT, `loc_span` TEXT)")
                // Same columns as the pages table built in MIGRATION_5_6, with page_id, blog_id
                // and the text fields required.
                database.execSQL("CREATE TABLE `blogging_service_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_id` TEXT NOT NULL, `blog_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `status` TEXT NOT NULL, `image_url` TEXT NOT NULL, `page_url` TEXT NOT NULL, `published` INTEGER, `updated` INTEGER, `allow_delete` INTEGER NOT NULL, `allow_edit` INTEGER NOT NULL, `show_excerpt` INTEGER NOT NULL, `show_image` INTEGER NOT NULL, `sync_pending` INTEGER NOT NULL)")
                // Each row holds a view_count for a blog_id and a time_range, together with a
                // required addDate. The generated id is the only key, so several rows may share
                // the same blog and range.
                database.execSQL("CREATE TABLE `blogging_service_pageviews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blog_id` TEXT NOT NULL, `time_range` TEXT NOT NULL, `view_count` INTEGER NOT NULL, `addDate` INTEGER NOT NULL)")

                //create view
                database.execSQL("CREATE VIEW" +
                        " `blogging_service_comments_view` AS SELECT " +
                        "comments.id," +
                        "comments.comment_id," +
                        "comments.parent_comment_id as parentCommentId, " +
                        "comments.blog_id as blogId, " +
                        "comments.post_id as postId," +
                        "comments.content," +
                        "comments.published," +
                        "comments.updated," +
                        "comments.status, " +
                        "ifnull(commentsReplyCount.replyCount,0) as replyCount," +
                        "posts.title as postName, " +
                        "authors.displayName as authorName," +
                        "authors.imageURL as authorAvatarUrl, " +
                        "comments.is_spam," +
                        "comments.is_pending," +
                        "comments.is_emptied " +
                        "FROM blogging_service_comments as comments " +
                        "LEFT JOIN blogging_service_authors as authors ON authors.authorId = comments.author_id " +
                        "LEFT JOIN blogging_service_posts as posts ON posts.post_id = comments.post_id " +
                        "LEFT JOIN (SELECT parent_comment_id,COUNT(*) as replyCount FROM blogging_service_comments " +
                        "group by parent_comment_id) as commentsReplyCount ON " +
                        "commentsReplyCount.parent_comment_id = comments.comment_id " +
                        "ORDER BY comments.published ASC"
                )
            }
        }
    }
}
