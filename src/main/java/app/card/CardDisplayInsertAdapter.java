/*
 * Insertion adapter that writes CardServiceDisplayEntity rows. createQuery gives a four-column
 * INSERT OR REPLACE, and bind fills placeholders 1 to 4 from type, business_id, host_id and source
 * in the same order as the column list.
 */
package app.card;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardDisplayInsertAdapter extends EntityInsertionAdapter {

  public CardDisplayInsertAdapter(RoomDatabase database) {
    super(database);
  }
  @Override
  public String createQuery() {
    // OR REPLACE means a row that breaks a uniqueness constraint replaces the existing row instead
    // of failing the insert.
    return "INSERT OR REPLACE INTO `card_service_display` (`type`,`business_id`,`host_id`,`source`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    // Any value that is not a CardServiceDisplayEntity throws ClassCastException here.
    final CardServiceDisplayEntity entity = (CardServiceDisplayEntity) value;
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
    statement.bindLong(4, entity.getSource());
  }
}
