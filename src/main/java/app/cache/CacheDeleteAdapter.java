/*
 * Delete statement for CacheDataEntity rows keyed by cardIndex, cardType and hostId. bind casts
 * the entity and fills the three placeholders in that order, leaving uiData out of the match.
 */
package app.cache;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class CacheDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public CacheDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `CacheDataEntity` WHERE `cardIndex` = ? AND `cardType` = ? AND `hostId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    CacheDataEntity entity = (CacheDataEntity) o;
    statement.bindLong(1, entity.getCardIndex());
    statement.bindLong(2, entity.getCardType());
    statement.bindLong(3, entity.getHostId());
  }
}
