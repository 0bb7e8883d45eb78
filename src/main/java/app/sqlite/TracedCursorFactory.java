/*
 * Cursor factory that hands each new query, wrapped, to ItemLoader.load together with the stored
 * loader's args before returning a plain SQLiteCursor over that same query.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.db.ItemLoader;

public final class TracedCursorFactory implements SQLiteDatabase.CursorFactory {
  public final ItemLoader interceptor;

  public TracedCursorFactory(ItemLoader itemLoader) {
    this.interceptor = itemLoader;
  }

  @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
  public final Cursor newCursor(
      SQLiteDatabase database,
      SQLiteCursorDriver driver,
      String editTable,
      SQLiteQuery query) {
    // The wrapper is not closed here, because the returned cursor goes on using the same query
    // object.
    ItemLoader.load(new SQLiteProgramWrapper(query), (Object[]) this.interceptor.args);
    return new SQLiteCursor(driver, editTable, query);
  }
}
