/*
 * Wraps an SQLite program so it can be closed through Closeable and can have long values bound by
 * index. Both calls go straight to the wrapped program.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class SQLiteProgramWrapper implements Closeable {
  public final SQLiteProgram program;

  public SQLiteProgramWrapper(SQLiteProgram program) {
    this.program = program;
  }

  @Override
  public final void close() {
    this.program.close();
  }

  public final void bindLong(int index, long value) {
    this.program.bindLong(index, value);
  }
}
