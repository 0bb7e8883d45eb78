/*
 * Shared prepared DELETE that removes each card_service_display row whose source equals the one
 * bound parameter.
 */
package app.card;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteBySourceStatement extends SharedSQLiteStatement {
  public DeleteBySourceStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM card_service_display where source = ?";
    return _query;
  }
}
