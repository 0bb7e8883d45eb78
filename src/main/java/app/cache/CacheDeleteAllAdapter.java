/*
 * A shared statement that deletes every CacheDataEntity row unconditionally and has no arguments
 * to bind.
 */
package app.cache;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CacheDeleteAllAdapter extends SharedSQLiteStatement {
  public CacheDeleteAllAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM CacheDataEntity";
  }
}
