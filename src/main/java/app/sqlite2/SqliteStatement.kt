package app.sqlite2

import android.database.sqlite.SQLiteStatement
import r.case__2

class SqliteStatement(val statement: SQLiteStatement) : SqliteProgram(statement), case__2 {
    override fun F(): Long {
        // Returns the new row ID, or -1 when the insert fails.
        return statement.executeInsert()
    }
    override fun default__3(): Int {
        // Returns the number of rows changed.
        return statement.executeUpdateDelete()
    }
}
