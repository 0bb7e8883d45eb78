/*
 * Builds cursors for a support-library query by wrapping the raw query as a bindable program,
 * letting the support query bind its arguments, then making a plain SQLiteCursor over it.
 */
package app.sqlite2

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

class QueryCursorFactory(val query: SupportSQLiteQuery) : SQLiteDatabase.CursorFactory {
    // Hands the compiled query to [query] before building the cursor
    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, sqliteQuery: SQLiteQuery?): Cursor {
        // Throws NullPointerException when no query is passed in.
        query.bindTo(SqliteProgram(sqliteQuery!!))
        return SQLiteCursor(masterQuery, editTable, sqliteQuery)
    }
}
