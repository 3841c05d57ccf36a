/*
 * Factory methods for the Room database and its post DAO; the DAO comes from whichever database is
 * passed in.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

/** The app's database and its DAOs. */
public class DatabaseModule {
    public IxriNixDatabase provideDatabase(Context context) {
        // Each call builds a new Room instance over the ixrinix.db file, so sharing one instance
        // depends on how callers scope it.
        return Room.databaseBuilder(context, IxriNixDatabase.class, "ixrinix.db").build();
    }

    public PostDao providePostDao(IxriNixDatabase database) {
        return database.postDao();
    }
}
