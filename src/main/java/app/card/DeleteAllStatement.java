/*
 * Shared prepared statement that empties card_service_display; it has no parameters to bind.
 */
package app.card;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM card_service_display";
    return _query;
  }
}
