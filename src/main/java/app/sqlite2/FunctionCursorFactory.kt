/*
 * Adapts a Kotlin function into a SQLiteDatabase cursor factory, so each cursor request passes its
 * four arguments unchanged to that function and returns the cursor it builds.
 */
package app.sqlite2

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class FunctionCursorFactory(val function: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor) : SQLiteDatabase.CursorFactory {
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        return function(database, driver, editTable, query)
    }
}
