package app.cache;

import androidx.room.RoomDatabase;

import app.room.support.SharedStatement;

/**
 * Statement that removes every row from CacheDataEntity when executed.
 */
public final class CacheDeleteAllAdapter extends SharedStatement {
  public CacheDeleteAllAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM CacheDataEntity";
  }
}
