/*
 * Stores comments with raw SQL through the Room database's open helper rather than generated Room
 * code. db() creates the table on first use and every method goes through it. Every read runs
 * through query(), which adds the post's title by a subselect on posts. Writes use
 * CONFLICT_REPLACE, so storing a comment whose id is already present overwrites that row. Dates
 * are kept as integers and read back as milliseconds.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixrinix.android.base.data.models.Comment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comments table, kept in the app's database beside the posts table (a post's title is read
 * from there). The table is made on first use; the database's own schema does not hold it.
 */
public final class CommentDaoImpl implements CommentDao {
    /**
     * comment_id is the primary key, which is what lets CONFLICT_REPLACE overwrite a row with the
     * same id.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS comments (comment_id TEXT PRIMARY KEY NOT NULL,"
            + " blog_id TEXT, post_id TEXT, parent_id TEXT, status TEXT, author_name TEXT, author_avatar_url TEXT,"
            + " content TEXT, published INTEGER, updated INTEGER)";
    /**
     * A correlated subselect: the title of a post with the same post and blog id. LIMIT 1 keeps a
     * single title if several rows match, and no match gives NULL, which query() turns into "".
     */
    private static final String SELECT = "SELECT c.*, (SELECT p.title FROM posts p WHERE p.post_id = c.post_id"
            + " AND p.blog_id = c.blog_id LIMIT 1) AS post_title FROM comments c";

    public final RoomDatabase database;
    /**
     * Per instance and guarded by the synchronized db(), so CREATE runs at most once per instance;
     * IF NOT EXISTS makes a run on an existing table harmless.
     */
    private boolean created;

    public CommentDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Every read and write reaches the database here, so the table exists before any other
     * statement touches it.
     */
    private synchronized SupportSQLiteDatabase db() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        if (!created) {
            db.execSQL(CREATE);
            created = true;
        }
        return db;
    }

    @Override
    public Comment findByCommentId(String commentId) {
        List<Comment> found = query(SELECT + " WHERE c.comment_id = ?", commentId);
        // comment_id is the primary key, so at most one row matches.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<Comment> findComments(String blogId, String postId) {
        // A null or empty postId widens the search to every stored comment of the blog.
        if (postId == null || postId.isEmpty()) {
            return query(SELECT + " WHERE c.blog_id = ? ORDER BY c.published DESC", blogId);
        }
        return query(SELECT + " WHERE c.blog_id = ? AND c.post_id = ? ORDER BY c.published DESC", blogId, postId);
    }

    @Override
    public void replaceComments(String blogId, String postId, List<Comment> comments) {
        SupportSQLiteDatabase db = db();
        // The delete and all inserts commit together; if any step throws, endTransaction runs
        // without setTransactionSuccessful, rolls back and keeps the old rows.
        db.beginTransaction();
        try {
            if (postId == null || postId.isEmpty()) {
                db.delete("comments", "blog_id = ?", new Object[]{blogId});
            } else {
                // Comments on the blog's other posts stay in place.
                db.delete("comments", "blog_id = ? AND post_id = ?", new Object[]{blogId, postId});
            }
            for (Comment comment : comments) {
                // If the list holds the same id twice, the later one overwrites the earlier.
                db.insert("comments", SQLiteDatabase.CONFLICT_REPLACE, values(comment));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(Comment comment) {
        // Replaces any row with this comment's id, or adds a new row.
        db().insert("comments", SQLiteDatabase.CONFLICT_REPLACE, values(comment));
    }

    @Override
    public void deleteByCommentId(String commentId) {
        db().delete("comments", "comment_id = ?", new Object[]{commentId});
    }

    @Override
    public int countReplies(String commentId) {
        // Counts only direct replies; an unknown id or one with no replies gives 0.
        try (Cursor cursor = db().query("SELECT COUNT(*) FROM comments WHERE parent_id = ?", new Object[]{commentId})) {
            // COUNT(*) always returns a row; the 0 covers a cursor with no first row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static ContentValues values(Comment comment) {
        ContentValues values = new ContentValues();
        values.put("comment_id", comment.getCommentId());
        values.put("blog_id", comment.getBlogId());
        values.put("post_id", comment.getPostId());
        values.put("parent_id", comment.getParentId());
        values.put("status", comment.getStatus());
        values.put("author_name", comment.getAuthorName());
        values.put("author_avatar_url", comment.getAuthorAvatarUrl());
        values.put("content", comment.getContent());
        values.put("published", AppUtils.dateToLong(comment.getPublished()));
        values.put("updated", AppUtils.dateToLong(comment.getUpdated()));
        return values;
    }

    private List<Comment> query(String sql, Object... args) {
        List<Comment> comments = new ArrayList<>();
        try (Cursor c = db().query(sql, args)) {
            while (c.moveToNext()) {
                // A post with no stored title gives "" rather than null.
                String title = c.getString(c.getColumnIndexOrThrow("post_title"));
                comments.add(new Comment(c.getString(c.getColumnIndexOrThrow("comment_id")),
                        c.getString(c.getColumnIndexOrThrow("blog_id")), c.getString(c.getColumnIndexOrThrow("post_id")),
                        c.getString(c.getColumnIndexOrThrow("parent_id")), c.getString(c.getColumnIndexOrThrow("status")),
                        c.getString(c.getColumnIndexOrThrow("author_name")),
                        c.getString(c.getColumnIndexOrThrow("author_avatar_url")),
                        c.getString(c.getColumnIndexOrThrow("content")), date(c, "published"), date(c, "updated"),
                        title == null ? "" : title));
            }
        }
        return comments;
    }

    private static Date date(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // A NULL column gives a null Date, not the epoch.
        return c.isNull(index) ? null : new Date(c.getLong(index));
    }
}
