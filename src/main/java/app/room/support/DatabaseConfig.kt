package app.room.support

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.room.RoomDatabase
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Configuration class for Room database.
 */
class DatabaseConfig @SuppressLint("LambdaLast") constructor(
    /** The application context. */
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val sqliteOpenHelperFactory: SupportSQLiteOpenHelper.Factory,
    @JvmField val migrationContainer: RoomDatabase.MigrationContainer,
    @JvmField val migrations: List<RoomDatabase.Callback>?,
    @JvmField val multiInstance: Boolean,
    /** The journal mode for this database. */
    @JvmField val journalMode: RoomDatabase.JournalMode,
    /** The Executor used to execute asynchronous queries. */
    @JvmField val queryExecutor: Executor,
    /** The Executor used to execute asynchronous transactions. */
    @JvmField val transactionExecutor: Executor,
    @JvmField val requireVersionCheck: Boolean,
    @JvmField val allowDowngrade: Boolean,
    val skipVersions: Set<Int>?,
    @JvmField val typeConverters: List<Any>,
    @JvmField val autoMigrationSpecs: List<Any>
) {
    /**
     * Fixed defaults: no prepackaged stream, no recovery and no invalidation intent.
     */
    @JvmField
    val inputStreamSource: Callable<InputStream>? = null
    @JvmField
    val recoveryRequired = false
    @JvmField
    val invalidationIntent: Intent? = null

    /** Finds if a database migration from one version to another must exist.
     */
    fun shouldMigrate(startVersion: Int, endVersion: Int): Boolean {
        // A downgrade that is allowed never needs a migration. Otherwise one is needed when
        // version checks are on and startVersion is not skipped. With skipVersions {3}, 3→5 gives
        // false and 2→5 gives true.
        return if (startVersion > endVersion && allowDowngrade) false
        else requireVersionCheck && skipVersions?.contains(startVersion) != true
    }
}
