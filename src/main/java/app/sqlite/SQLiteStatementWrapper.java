/*
 * Keeps the same object typed as an SQLiteStatement as well as a program, so statement-only calls
 * stay reachable.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SQLiteStatementWrapper extends SQLiteProgramWrapper {
  public final SQLiteStatement statement;

  public SQLiteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }
}
