/*
 * Stores and reads uploadedphoto rows through Room, each row tying an objectId and index to an
 * original path and a url. Statements are built once in the constructor and reused. insert writes
 * a batch in one transaction, replacing conflicting rows; getUrlsByObjectId lists urls in index
 * order; getByObjectIdAndIndex maps one row or returns null; deleteByObjectId removes every row of
 * an objectId. Each query borrows a pooled RoomSQLiteQuery and releases it, along with its cursor,
 * in a finally block.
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

import com.ixrinix.android.base.data.models.UploadedPhoto;

import java.util.ArrayList;
import java.util.List;

public final class UploadedPhotoDao implements UploadedPhotoAccess {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UploadedPhoto> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<UploadedPhoto> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public UploadedPhotoDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<UploadedPhoto>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // nullif turns an id of 0 into NULL so the database assigns the key. A new photo
                // with id 0 gets a fresh id, while one with id 7 replaces the row that holds id 7.
                // OR REPLACE also replaces any row that hits another unique constraint.
                return "INSERT OR REPLACE INTO `uploadedphoto` (`id`,`objectId`,`index`,`originalPath`,`url`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, UploadedPhoto uploadedPhoto) {
                // Placeholders are bound in the query's column order; a null path or url is stored
                // as SQL NULL.
                supportSQLiteStatement.bindLong(1, uploadedPhoto.getId());
                supportSQLiteStatement.bindLong(2, uploadedPhoto.getObjectId());
                supportSQLiteStatement.bindLong(3, uploadedPhoto.getIndex());
                if (uploadedPhoto.getOriginalPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, uploadedPhoto.getOriginalPath());
                }
                if (uploadedPhoto.getUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, uploadedPhoto.getUrl());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UploadedPhoto>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // OR ABORT stops the statement and undoes its changes if the update breaks a
                // constraint.
                return "UPDATE OR ABORT `uploadedphoto` SET `id` = ?,`objectId` = ?,`index` = ?,`originalPath` = ?,`url` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, UploadedPhoto uploadedPhoto) {
                supportSQLiteStatement.bindLong(1, uploadedPhoto.getId());
                supportSQLiteStatement.bindLong(2, uploadedPhoto.getObjectId());
                supportSQLiteStatement.bindLong(3, uploadedPhoto.getIndex());
                if (uploadedPhoto.getOriginalPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, uploadedPhoto.getOriginalPath());
                }
                if (uploadedPhoto.getUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, uploadedPhoto.getUrl());
                }
                // The WHERE id is the entity's own id, the same value bound to SET id, so a row
                // keeps its key.
                supportSQLiteStatement.bindLong(6, uploadedPhoto.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                return "DELETE FROM uploadedphoto where objectId=?";
            }
        };
    }

    public void insert(UploadedPhoto... uploadedPhotoArr) {
        // This is Room's guard against running a blocking call inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in under one transaction. If any insert throws, endTransaction runs
            // without the success mark and the whole batch is rolled back.
            this.insertionAdapter.insert(uploadedPhotoArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public List<String> getUrlsByObjectId(long objectId) {
        // The 1 is the number of bind arguments; index is quoted because INDEX is an SQL keyword.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT url FROM uploadedphoto where objectId=? ORDER BY `index` ASC", 1);
        roomSQLiteQueryAcquire.bindLong(1, objectId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            List<String> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // A row whose url is NULL adds null to the list, and no matching rows give an
                // empty list.
                arrayList.add(cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, even when reading
            // throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    public void deleteByObjectId(long objectId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and given back in finally so the
        // next delete can reuse it.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteStatement.acquire();
        supportSQLiteStatementAcquire.bindLong(1, objectId);
        this.database.beginTransaction();
        try {
            // The affected-row count is ignored; an objectId with no rows deletes nothing and
            // raises no error.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(supportSQLiteStatementAcquire);
        }
    }

    public UploadedPhoto getByObjectIdAndIndex(long objectId, int index) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM uploadedphoto where objectId=? AND `index`=? LIMIT 1", 2);
        roomSQLiteQueryAcquire.bindLong(1, objectId);
        roomSQLiteQueryAcquire.bindLong(2, index);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // SELECT * gives no fixed column order, so each column is found by name; a missing
            // column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "objectId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "index");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "originalPath");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "url");
            UploadedPhoto uploadedPhoto = null;
            // Only the first row is read, since LIMIT 1 already caps the result; no match leaves
            // the result null.
            if (cursorQuery.moveToFirst()) {
                uploadedPhoto = new UploadedPhoto();
                uploadedPhoto.setId(cursorQuery.getInt(columnIndexOrThrow));
                uploadedPhoto.setObjectId(cursorQuery.getLong(columnIndexOrThrow2));
                uploadedPhoto.setIndex(cursorQuery.getInt(columnIndexOrThrow3));
                uploadedPhoto.setOriginalPath(cursorQuery.getString(columnIndexOrThrow4));
                uploadedPhoto.setUrl(cursorQuery.getString(columnIndexOrThrow5));
            }
            return uploadedPhoto;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }
}
