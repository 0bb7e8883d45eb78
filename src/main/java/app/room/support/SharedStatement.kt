package app.room.support

import androidx.room.RoomDatabase
import java.util.concurrent.atomic.AtomicBoolean
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * An abstract class that can be used to implement a shared SupportSQLiteStatement.
 */
abstract class SharedStatement(
    private val database: RoomDatabase
) {
    /**
     * Compiled once, on the first acquire that wins the lock.
     */
    private val stmt: SupportSQLiteStatement by lazy { createNewStatement() }

    private fun createNewStatement(): SupportSQLiteStatement {
        val sql = createQuery()
        return database.compileStatement(sql)
    }

    /**
     * Returns the shared statement if no one holds it, else a new one.
     *
     * @return The SQL statement.
     */
    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        // Only the caller that flips the lock gets the shared statement. Others get a newly
        // compiled one each time.
        return getStmt(lock.compareAndSet(false, true))
    }

    private val lock = AtomicBoolean(false)

    /**
     * Frees the shared statement once its holder is done with it.
     *
     * @param statement The statement instance that was returned by [acquire].
     */
    open fun release(statement: SupportSQLiteStatement) {
        // The identity check keeps the release of a private statement from freeing the shared one
        // while someone else holds it.
        if (statement === stmt) lock.set(false)
    }

    private fun getStmt(acquired: Boolean): SupportSQLiteStatement {
        return if (acquired) stmt else createNewStatement()
    }

    /**
     * Asserts that we are not on the main thread.
     */
    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    /**
     * Creates the query.
     */
    abstract fun createQuery(): String
}
