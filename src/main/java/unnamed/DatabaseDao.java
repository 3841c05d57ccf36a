/*
 * Room data access interface that declares no queries or methods.
 */
package unnamed;

import androidx.room.Dao;

@Dao
public interface DatabaseDao
{
}
