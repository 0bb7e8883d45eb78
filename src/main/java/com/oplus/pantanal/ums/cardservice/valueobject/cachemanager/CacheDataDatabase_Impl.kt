/*
 * Backs the CacheDataDatabase Room database with one table, CacheDataEntity, keyed by cardIndex,
 * cardType and hostId with a BLOB payload. createOpenHelper builds a RoomOpenHelper delegate that
 * creates, drops, validates and opens that table at schema version 3. It passes each lifecycle
 * event on to any registered callbacks. onOpen also stores the database handle and starts
 * invalidation tracking, and createInvalidationTracker limits that tracking to the same table.
 * clearAllTables empties the table, and getCacheDataDao hands every caller one lazily built
 * CacheDaoImpl.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.cache.CacheDao
import app.cache.CacheDaoImpl
import java.util.Arrays
import java.util.Collections

class CacheDataDatabase_Impl : CacheDataDatabase() {
    /**
     * Volatile so that the unlocked first read in getCacheDataDao sees a DAO that another thread
     * published inside the lock.
     */
    @Volatile
    private var cacheDataDao: CacheDaoImpl? = null

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 3 is the schema version, and the identity hash written to room_master_table below is
        // the same one passed as the expected hash after the delegate.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Composite primary key: a row is unique per cardIndex, cardType and hostId
                // triple.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheDataEntity` (`cardIndex` INTEGER NOT NULL, `cardType` INTEGER NOT NULL, `hostId` INTEGER NOT NULL, `uiData` BLOB NOT NULL, PRIMARY KEY(`cardIndex`, `cardType`, `hostId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08bbc8dba02e4d050d919474a46b2d16')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `CacheDataEntity`")
                // Read into a local so the null check and the loop work on the same list
                // reference.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) {
                        callbacks[i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) {
                        callbacks[i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The handle is stored and invalidation tracking starts before the registered
                // callbacks see the open database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) {
                        callbacks[i].onOpen(db)
                    }
                }
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Rebuilds the expected table shape and compares it with what SQLite reports. A
                // mismatch returns false with both descriptions, and Room then refuses to open the
                // database. The fourth Column argument is the primary-key position: cardIndex 1,
                // cardType 2, hostId 3, and 0 marks uiData as outside the key.
                val columns = HashMap<String, TableInfo.Column>(4)
                columns["cardIndex"] = TableInfo.Column("cardIndex", "INTEGER", true, 1, null, 1)
                columns["cardType"] = TableInfo.Column("cardType", "INTEGER", true, 2, null, 1)
                columns["hostId"] = TableInfo.Column("hostId", "INTEGER", true, 3, null, 1)
                columns["uiData"] = TableInfo.Column("uiData", "BLOB", true, 0, null, 1)
                val foreignKeys = HashSet<TableInfo.ForeignKey>(0)
                val indices = HashSet<TableInfo.Index>(0)
                val expected = TableInfo("CacheDataEntity", columns, foreignKeys, indices)
                val existing = TableInfo.read(db, "CacheDataEntity")
                if (expected != existing) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "CacheDataEntity(com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheDataEntity).\n Expected:\n"
                                + expected + "\n Found:\n" + existing
                    )
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Clears any full-text-search sync triggers before a migration runs.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }
        }, "08bbc8dba02e4d050d919474a46b2d16", "f460c9622b5d34b2b169becd76d2ae84")
        // Builds the SQLite open helper from the configuration's context and file name, with the
        // delegate above as its callback.
        val builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        builder.name(config.name)
        builder.callback(openCallback)
        val configuration = builder.build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because there are no FTS shadow tables and no views, so only
        // CacheDataEntity is tracked for changes.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CacheDataEntity")
    }

    override fun clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM below are blocking
        // disk work.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `CacheDataEntity`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Once the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file. VACUUM then reclaims space, but it is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // CacheDao requires no type converters.
        _typeConvertersMap[CacheDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are declared, which matches the empty spec set above.
        return Arrays.asList<Migration>()
    }

    override fun getCacheDataDao(): CacheDao {
        // Double-checked locking: the fast path reads without the lock, and a second null check
        // under the lock makes sure racing threads build only one CacheDaoImpl.
        val existingDao = cacheDataDao
        if (existingDao != null) {
            return existingDao
        }
        synchronized(this) {
            if (cacheDataDao == null) {
                cacheDataDao = CacheDaoImpl(this)
            }
            return cacheDataDao!!
        }
    }
}
