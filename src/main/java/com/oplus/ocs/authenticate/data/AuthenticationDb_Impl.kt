/*
 * Room-style database implementation for a single table `a_e` at schema version 2.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, then hands the callback to the configured SQLite open-helper factory. The delegate's
 * onOpen publishes the database handle and starts the invalidation tracker, which watches `a_e` so
 * observers learn of writes. The DAO is created on first request and shared afterwards, and
 * clearAllTables empties the table and then compacts the file.
 */
package com.oplus.ocs.authenticate.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AuthenticationDao
import dao.AuthenticationDao_Impl
import java.util.Arrays

class AuthenticationDb_Impl : AuthenticationDb() {
    @Volatile
    @JvmField
    var authDao: AuthenticationDao_Impl? = null
    /**
     * Schema creation, the migration hooks and validation run from the delegate below when the
     * database is first opened, not when this method returns.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(2) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `a_e` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auth_code` TEXT, `is_enable` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `capability_name` TEXT, `expiration` INTEGER NOT NULL, `permission` BLOB, `last_update_time` INTEGER NOT NULL, `cache_time` INTEGER NOT NULL, `pid` INTEGER NOT NULL)")
                    // onValidateSchema expects exactly this index name, column order and ascending
                    // sort, so a change here must be mirrored there.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_a_e_uid_capability_name` ON `a_e` (`uid`, `capability_name`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The identity hash is stored in the fixed row id 42 and compared on later
                    // opens with the first hash passed to RoomOpenHelper, so both strings must
                    // change together.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '416614c8ff65c56f77656f11dccc8a39')")
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `a_e`")
                    // Registered callbacks learn of the data loss only after the table is gone; a
                    // null list means none were registered.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onCreate(db)
                        }
                    }
                }

                override fun onOpen(mDatabase: SupportSQLiteDatabase) {
                    // The handle is stored and the tracker initialised before any user callback
                    // runs, so a callback that queries or observes the database finds them ready.
                    this@AuthenticationDb_Impl.mDatabase = mDatabase
                    internalInitInvalidationTracker(mDatabase)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        for (_i in 0 until _size) {
                            _callbacks[_i].onOpen(mDatabase)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // FTS sync triggers are dropped before migration steps; this schema declares
                    // no FTS table and onPostMigrate is empty, so none are recreated.
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {}
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsAEntity = HashMap<String, TableInfo.Column>(10)
                    // The arguments are name, declared type, NOT NULL flag, primary-key position
                    // (1 for mId, 0 for every other column), default value and origin; each must
                    // match createAllTables.
                    _columnsAEntity["mId"] = TableInfo.Column("mId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["auth_code"] =
                        TableInfo.Column("auth_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["is_enable"] =
                        TableInfo.Column("is_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["uid"] =
                        TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["capability_name"] =
                        TableInfo.Column("capability_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["expiration"] =
                        TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["permission"] =
                        TableInfo.Column("permission", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["last_update_time"] = TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["cache_time"] = TableInfo.Column("cache_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    _columnsAEntity["pid"] =
                        TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    val _foreignKeysAEntity = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesAEntity = HashSet<TableInfo.Index>(1)
                    _indicesAEntity.add(
                        TableInfo.Index(
                            "index_a_e_uid_capability_name",
                            false,
                            Arrays.asList("uid", "capability_name"),
                            Arrays.asList("ASC", "ASC")
                        )
                    )
                    val _infoAEntity = TableInfo(
                        "a_e", _columnsAEntity, _foreignKeysAEntity,
                        _indicesAEntity
                    )
                    // The live schema is read from SQLite and compared as a whole: a missing
                    // column, a changed type or nullability, or a different index makes the result
                    // invalid, and the message shows both forms.
                    val _existingAEntity = TableInfo.read(db, "a_e")
                    if (!_infoAEntity.equals(_existingAEntity)) {
                        return RoomOpenHelper.ValidationResult(
                            false, "a_e(com.oplus.ocs.authenticate.data.AuthenticationEntity).\n"
                                    + " Expected:\n" + _infoAEntity + "\n"
                                    + " Found:\n" + _existingAEntity
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "416614c8ff65c56f77656f11dccc8a39",
            "1dbd2c5804c50fe4393f0e1e1b93ec87"
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables or views are mapped and only `a_e` is tracked, so only writes to it
        // notify observers.
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "a_e")
    }

    override fun clearAllTables() {
        // This is rejected on the main thread because the delete, checkpoint and VACUUM below
        // block on disk I/O.
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("DELETE FROM `a_e`")
            setTransactionSuccessful()
        } finally {
            // The transaction ends first, so the delete is committed or rolled back before the
            // FULL checkpoint copies the WAL into the main file.
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so while an outer transaction is still
            // open the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    fun authenticationDao(): AuthenticationDao {
        // The common path returns the cached DAO without locking; the second null check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (authDao != null) {
            return authDao!!
        } else {
            synchronized(this) {
                if (authDao == null) {
                    authDao = AuthenticationDao_Impl(this)
                }
                return authDao!!
            }
        }
    }

    /**
     * Overrides the abstract accessor of AuthenticationDb, so callers holding the base type get
     * the same shared DAO.
     */
    override fun getAuthDao(): AuthenticationDao {
        return authenticationDao()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
