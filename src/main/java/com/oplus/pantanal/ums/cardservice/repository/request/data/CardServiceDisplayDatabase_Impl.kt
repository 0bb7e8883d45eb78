/*
 * Builds and runs the Room database behind the card_service_display table, whose rows are keyed by
 * type, business_id and host_id and carry an integer source. createOpenHelper creates the table
 * and the master hash row on first open, checks the stored schema on later opens, and passes open
 * and create events to registered callbacks. The invalidation tracker watches this one table,
 * clearAllTables empties it, and getDisplayDao hands out one lazily built DAO.
 */
package com.oplus.pantanal.ums.cardservice.repository.request.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.card.CardDisplayDao
import app.card.CardDisplayDaoImpl
import java.util.Arrays
import java.util.Collections
import java.util.Objects

class CardServiceDisplayDatabase_Impl : CardServiceDisplayDatabase() {
    /**
     * Written under the lock in getDisplayDao and read outside it, so volatile lets other threads
     * see a DAO that one thread has stored.
     */
    @Volatile
    var cardServiceDisplayDao: CardDisplayDaoImpl? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _supportOpenHelperCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `card_service_display` (`type` TEXT NOT NULL, `business_id` TEXT NOT NULL, `host_id` TEXT NOT NULL, `source` INTEGER NOT NULL, PRIMARY KEY(`type`, `business_id`, `host_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row id 42 holds the same identity hash that is passed to RoomOpenHelper below,
                // so a later open can check the schema by comparing them; the two strings must
                // stay identical.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc5a998e429081c33f55853f76e6a137')")
            }

            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `card_service_display`")
                val _callbacks: List<RoomDatabase.Callback>? = this@CardServiceDisplayDatabase_Impl.mCallbacks
                if((_callbacks != null)) {
                    val _size: Int = _callbacks.size
                    for (_i in 0 until _size) {
                        Objects.requireNonNull(_callbacks.get(_i))
                    }

                }

            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = this@CardServiceDisplayDatabase_Impl.mCallbacks
                if((_callbacks != null)) {
                    val _size: Int = _callbacks.size
                    for (_i in 0 until _size) {
                        _callbacks.get(_i).onCreate(db)
                    }

                }

            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                this@CardServiceDisplayDatabase_Impl.mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = this@CardServiceDisplayDatabase_Impl.mCallbacks
                if((_callbacks != null)) {
                    val _size: Int = _callbacks.size
                    for (_i in 0 until _size) {
                        Objects.requireNonNull(_callbacks.get(_i))
                    }

                }

            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes full-text-search sync triggers before any migration step runs.
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsCardServiceDisplay: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                // Column arguments are name, type, not-null, primary key position, default and
                // origin; type, business_id and host_id take positions 1 to 3 in PRIMARY KEY
                // order, and source has 0 because it is outside the key.
                _columnsCardServiceDisplay.put("type", TableInfo.Column("type", "TEXT", true, 1, null, 1))
                _columnsCardServiceDisplay.put("business_id", TableInfo.Column("business_id", "TEXT", true, 2, null, 1))
                _columnsCardServiceDisplay.put("host_id", TableInfo.Column("host_id", "TEXT", true, 3, null, 1))
                _columnsCardServiceDisplay.put("source", TableInfo.Column("source", "INTEGER", true, 0, null, 1))
                val _foreignKeysCardServiceDisplay: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCardServiceDisplay: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoCardServiceDisplay: TableInfo = TableInfo("card_service_display", _columnsCardServiceDisplay, _foreignKeysCardServiceDisplay, _indicesCardServiceDisplay)
                val _existingCardServiceDisplay: TableInfo = TableInfo.read(db, "card_service_display")
                // Any difference in columns, key order, foreign keys or indices gives a false
                // result holding both table descriptions, and Room treats false as an invalid
                // schema.
                if((!_infoCardServiceDisplay.equals(_existingCardServiceDisplay))) {
                    return RoomOpenHelper.ValidationResult(false, "card_service_display(com.oplus.pantanal.ums.cardservice.repository.request.data.CardServiceDisplayEntity).\n" +
                            " Expected:\n" + _infoCardServiceDisplay + "\n Found:\n" + _existingCardServiceDisplay)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "dc5a998e429081c33f55853f76e6a137", "b6f69d1121141f89daee53878dc7a50f")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_supportOpenHelperCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow tables or views are mapped, so only card_service_display is observed.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "card_service_display")

    public override fun clearAllTables() {
        // Rejects a main-thread call because the delete, checkpoint and VACUUM below do disk work
        // synchronously.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `card_service_display`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even if the delete throws; the checkpoint flushes the write-ahead log, and
            // VACUUM is skipped while an outer transaction is still open because SQLite refuses it
            // inside one.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if((!_db.inTransaction())) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): MutableMap<Class<*>, MutableList<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, MutableList<Class<*>>> = HashMap<Class<*>, MutableList<Class<*>>>()
        // The DAO maps to an empty list, so it needs no type converters.
        _typeConvertersMap.put(CardDisplayDao::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * No auto-migrations are declared, so this set and the migration list below are both empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = Arrays.asList<Migration>()
        return _autoMigrations
    }

    public override fun getDisplayDao(): CardDisplayDao {
        // Double-checked creation: the fast path reads the volatile field with no lock, and the
        // second null check inside the lock stops two threads from each building a DAO, so callers
        // share one instance.
        var _tmp: CardDisplayDaoImpl? = this.cardServiceDisplayDao
        if((_tmp != null)) {
            return _tmp
        } else {
            synchronized(this) {
                if((cardServiceDisplayDao == null)) {
                    cardServiceDisplayDao = CardDisplayDaoImpl(this)
                }
                _tmp = cardServiceDisplayDao
            }
            return _tmp!!
        }
    }

    public companion object {
        public const val VERSION: Int = 0
    }
}
