/*
 * Insert statement that replaces on conflict, writing all four CacheDataEntity columns. bind casts
 * the entity and binds the key columns as longs, then uiData.
 */
package app.cache;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class CacheUpsertAdapter extends EntityInsertionAdapter {
  public CacheUpsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `CacheDataEntity` (`cardIndex`,`cardType`,`hostId`,`uiData`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    CacheDataEntity entity = (CacheDataEntity) o;
    statement.bindLong(1, entity.getCardIndex());
    statement.bindLong(2, entity.getCardType());
    statement.bindLong(3, entity.getHostId());
    // A null uiData is stored as SQL NULL, which the readers in CacheDaoImpl map back to a null
    // array.
    if (entity.getUiData() == null) {
      statement.bindNull(4);
    } else {
      statement.bindBlob(4, entity.getUiData());
    }
  }
}
