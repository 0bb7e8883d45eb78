/*
 * Hands out a compiled Room statement for the query from createQuery. It reuses one lazily
 * compiled statement while that statement is free and compiles a throwaway one when it is taken.
 */
package app.cardtask

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(private val database : RoomDatabase) {
    abstract fun createQuery(): String

    private val lock = AtomicBoolean(false)

    private val stmt by lazy { createNewStatement() }

    private fun createNewStatement() = createQuery().let { sql -> database.compileStatement(sql) }

    open fun acquire(): SqlStatement {
        assertNotMainThread()
        return if (lock.compareAndSet(false, true)) {
            stmt
        } else {
            createNewStatement()
        }
    }

    open fun release(statement: SqlStatement) {
        // Only the shared statement clears the flag; extra statements passed back here change
        // nothing.
        if (statement === stmt) {
            lock.set(false)
        }
    }
    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }
}
