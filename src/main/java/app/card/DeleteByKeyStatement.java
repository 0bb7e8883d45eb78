/*
 * Shared prepared DELETE on card_service_display matching type, business_id and host_id, which the
 * caller binds to placeholders 1 to 3.
 */
package app.card;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByKeyStatement extends SharedSQLiteStatement {
  public DeleteByKeyStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM card_service_display where type = ? and business_id = ? and host_id = ?";
    return _query;
  }
}
