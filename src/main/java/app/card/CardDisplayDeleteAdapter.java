/*
 * Deletion adapter Room uses to remove card_service_display rows entity by entity. createQuery
 * supplies a DELETE keyed on type, business_id and host_id, and bind fills those three
 * placeholders from the entity in that order. source plays no part in the match.
 */
package app.card;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardDisplayDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public CardDisplayDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    final CardServiceDisplayEntity entity = (CardServiceDisplayEntity) value;
    // Null fields bind as SQL NULL, which never satisfies `=`, so an entity with a null key field
    // deletes nothing.
    if (entity.getType() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getType());
    }
    if (entity.getBusinessId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getBusinessId());
    }
    if (entity.getHostId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getHostId());
    }
  }
  @Override
  public String createQuery() {
    return "DELETE FROM `card_service_display` WHERE `type` = ? AND `business_id` = ? AND `host_id` = ?";
  }
}
