package app.sqlite2

import android.database.sqlite.SQLiteProgram
import r.new__2

open class SqliteProgram(val program: SQLiteProgram) : new__2 {
    /**
     * Bind indices are 1-based, as SQLite requires.
     */
    final override fun continue__3(index: Int) {
        program.bindNull(index)
    }
    final override fun o(index: Int, value: Long) {
        program.bindLong(index, value)
    }
    final override fun static__2(index: Int, value: String) {
        program.bindString(index, value)
    }
    final override fun v(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }
    final override fun volatile__3(index: Int, value: Double) {
        program.bindDouble(index, value)
    }
    /**
     * This closes the wrapped program; do not bind to it afterwards.
     */
    final override fun close() {
        program.close()
    }
}
