package unnamed;

import androidx.room.Dao;

/**
 * Room data access object.
 */
@Dao
public interface DataAccessDao {
}
