/*
 * Exposes an Android SQLiteProgram through the support-library program interface, forwarding each
 * bind, clear and close call to the wrapped program with the same arguments.
 */
package app.sqlite2

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Open so statements can extend it, while every override is final so subclasses keep this exact
 * forwarding.
 */
open class SqliteProgram(val program: SQLiteProgram) : SupportSQLiteProgram {
    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }
    final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }
    final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }
    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }
    final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }
    final override fun clearBindings() {
        program.clearBindings()
    }
    final override fun close() {
        program.close()
    }
}
