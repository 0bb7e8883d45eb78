/*
 * Adds execution to the program wrapper: binding goes through the inherited SqliteProgram calls on
 * the same statement, and each execute or simple-query call forwards to the wrapped
 * SQLiteStatement.
 */
package app.sqlite2

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SqliteStatement(val statement: SQLiteStatement) : SqliteProgram(statement), SupportSQLiteStatement {
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }
    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
    override fun execute() {
        statement.execute()
    }
    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }
    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }
}
