package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

/** The app's database and its DAOs. */
public class DatabaseModule {
    public IxriNixDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, IxriNixDatabase.class, "ixrinix.db").build();
    }

    public CommentDao2 provideCommentDao(IxriNixDatabase database) {
        return database.getCommentDao();
    }
}
