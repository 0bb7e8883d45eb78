/*
 * Backs the Room database for the single table operation_widget_cloud_config_v2. It builds the
 * SQLite open helper, creates and validates the table schema, tracks the table for invalidation
 * and hands out one lazily created DAO. On open, RoomOpenHelper drives the delegate:
 * createAllTables and onCreate run on first creation, and onValidateSchema compares the live table
 * with the expected columns. Then onOpen stores the database handle and starts invalidation
 * tracking before user callbacks run. dataSource returns the same OperationWidgetConfigDaoImpl on
 * every call, created under a lock. No type converters, auto migrations or migration specs are
 * declared.
 */
package com.oplus.ums.card.configuration.widget.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.widget.OperationWidgetConfigDaoImpl
import app.widget.OperationWidgetDataSource
import java.util.Collections

class OperationWidgetConfigDatabase_Impl : OperationWidgetConfigDatabase() {

    companion object {
        const val VERSION = 0
    }

    /**
     * Volatile so the unlocked first read in dataSource sees a DAO fully published by another
     * thread.
     */
    @Volatile
    private var widgetConfigDao: OperationWidgetConfigDaoImpl? = null

    /**
     * Removes every row in one transaction; assertNotMainThread rejects calls from the main
     * thread.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Only rows are deleted, so the table schema and the identity row in room_master_table
            // stay intact.
            _db.execSQL("DELETE FROM `operation_widget_cloud_config_v2`")
            super.setTransactionSuccessful()
        } finally {
            // This cleanup runs even if the delete throws. The transaction is ended, rolling back
            // unless it was marked successful. A full WAL checkpoint then flushes the log into the
            // main file.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while this connection still
            // has one open, such as one the caller began before calling this.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Only this one table is observed. The empty maps mean there are no shadow tables or views, so
     * observers are notified only for changes to operation_widget_cloud_config_v2.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(
            this,
            HashMap<String, String>(0),
            HashMap<String, MutableSet<String>>(0),
            "operation_widget_cloud_config_v2"
        )
    }

    /**
     * Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for the actual
     * SQLite helper, under the configured database name.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(2) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // The table has 30 non-null columns, with type as the sole primary key, so at
                    // most one row exists per type value. IF NOT EXISTS makes a repeated call
                    // harmless.
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `operation_widget_cloud_config_v2` " +
                            "(`groupId` INTEGER NOT NULL, " +
                            "`groupTitle` TEXT NOT NULL, " +
                            "`groupIcon` TEXT NOT NULL, " +
                            "`groupOrder` INTEGER NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`desc` TEXT NOT NULL, " +
                            "`preview` TEXT NOT NULL, " +
                            "`previewSw480` TEXT NOT NULL, " +
                            "`size` INTEGER NOT NULL, " +
                            "`orderInGroup` INTEGER NOT NULL, " +
                            "`packageName` TEXT NOT NULL, " +
                            "`componentName` TEXT NOT NULL, " +
                            "`category` INTEGER NOT NULL, " +
                            "`resizable` INTEGER NOT NULL, " +
                            "`operatingIcon` INTEGER NOT NULL, " +
                            "`displayArea` INTEGER NOT NULL, " +
                            "`minWidth` INTEGER NOT NULL, " +
                            "`minHeight` INTEGER NOT NULL, " +
                            "`loadingIcon` TEXT NOT NULL, " +
                            "`loadingBgIcon` TEXT NOT NULL, " +
                            "`reservedFlag` INTEGER NOT NULL, " +
                            "`defaultSubscribed` INTEGER NOT NULL, " +
                            "`protocol` INTEGER NOT NULL, " +
                            "`serviceId` TEXT NOT NULL, " +
                            "`skeletonPicPath` TEXT NOT NULL, " +
                            "`skeletonDarkPicPath` TEXT NOT NULL, " +
                            "`loadFailPicPath` TEXT NOT NULL, " +
                            "`loadFailDp` TEXT NOT NULL, " +
                            "`showTitle` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`type`))"
                    )
                    // The master table keeps one identity row, keyed by id. RoomOpenHelper
                    // compares it on later opens with the hash passed to its constructor below.
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                    )
                    // INSERT OR REPLACE overwrites the single row with id 42 instead of failing
                    // when the tables are created again.
                    db.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                            "'de710212fac23df787c2b56189af8518')"
                    )
                }

                // Drops only the data table, then tells each registered callback that a
                // destructive migration happened. mCallbacks may be null when none were
                // registered.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `operation_widget_cloud_config_v2`")
                    val _callbacks = mCallbacks
                    _callbacks?.let {
                        for (_callback in it) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables, forwarding first-time creation to each registered
                // callback.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    _callbacks?.let {
                        for (_callback in it) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // The handle must be stored and the invalidation tracker initialised before
                // callbacks run, so queries a callback issues work and are tracked.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    _callbacks?.let {
                        for (_callback in it) {
                            _callback.onOpen(db)
                        }
                    }
                }

                // Removes full-text-search sync triggers before any migration step runs.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Nothing extra is needed after migrations.
                override fun onPostMigrate(db: SupportSQLiteDatabase) {}
                // Builds the expected table description and compares it with what SQLite reports.
                // A mismatch returns a failing result, which RoomOpenHelper turns into an error
                // naming the entity and both schemas.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsOperationWidgetCloudConfigV2 = HashMap<String, TableInfo.Column>(30)
                    // Each column entry gives the name, type affinity, not-null flag and
                    // primary-key position, where 0 means the column is not part of the key.
                    _columnsOperationWidgetCloudConfigV2.put(
                        "groupId",
                        TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "groupTitle",
                        TableInfo.Column("groupTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "groupIcon",
                        TableInfo.Column("groupIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "groupOrder",
                        TableInfo.Column("groupOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    // type is the only column with primary-key position 1, matching PRIMARY
                    // KEY(`type`) in the create statement.
                    _columnsOperationWidgetCloudConfigV2.put(
                        "type",
                        TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "name",
                        TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "desc",
                        TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "preview",
                        TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "previewSw480",
                        TableInfo.Column("previewSw480", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "size",
                        TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "orderInGroup",
                        TableInfo.Column("orderInGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "packageName",
                        TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "componentName",
                        TableInfo.Column("componentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "category",
                        TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "resizable",
                        TableInfo.Column("resizable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "operatingIcon",
                        TableInfo.Column("operatingIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "displayArea",
                        TableInfo.Column("displayArea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "minWidth",
                        TableInfo.Column("minWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "minHeight",
                        TableInfo.Column("minHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "loadingIcon",
                        TableInfo.Column("loadingIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "loadingBgIcon",
                        TableInfo.Column("loadingBgIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "reservedFlag",
                        TableInfo.Column("reservedFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "defaultSubscribed",
                        TableInfo.Column("defaultSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "protocol",
                        TableInfo.Column("protocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "serviceId",
                        TableInfo.Column("serviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "skeletonPicPath",
                        TableInfo.Column("skeletonPicPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "skeletonDarkPicPath",
                        TableInfo.Column("skeletonDarkPicPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "loadFailPicPath",
                        TableInfo.Column("loadFailPicPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "loadFailDp",
                        TableInfo.Column("loadFailDp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    _columnsOperationWidgetCloudConfigV2.put(
                        "showTitle",
                        TableInfo.Column("showTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                    )
                    // The expected table declares no foreign keys and no indices.
                    val _foreignKeysOperationWidgetCloudConfigV2 = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesOperationWidgetCloudConfigV2 = HashSet<TableInfo.Index>(0)
                    val _infoOperationWidgetCloudConfigV2: TableInfo = TableInfo(
                        "operation_widget_cloud_config_v2",
                        _columnsOperationWidgetCloudConfigV2,
                        _foreignKeysOperationWidgetCloudConfigV2,
                        _indicesOperationWidgetCloudConfigV2
                    )
                    // Reads the live column, key and index layout of the table from the open
                    // database.
                    val _existingOperationWidgetCloudConfigV2: TableInfo = TableInfo.read(
                        db,
                        "operation_widget_cloud_config_v2"
                    )
                    // Any difference fails validation, for example a column added outside this
                    // class or a changed type affinity.
                    if (!_infoOperationWidgetCloudConfigV2.equals(_existingOperationWidgetCloudConfigV2)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "operation_widget_cloud_config_v2(com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO).\n" +
                                " Expected:\n" + _infoOperationWidgetCloudConfigV2 + "\n" +
                                " Found:\n" + _existingOperationWidgetCloudConfigV2
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "de710212fac23df787c2b56189af8518",
            "96b4076818bc47e2498cf1ad137220e9"
        )
        // Only the name and the callback are set here; the factory from config decides how the
        // helper is built.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Double-checked locking: once the DAO exists, the fast path skips the lock. Inside the lock
     * the null check repeats, so two racing threads still create only one instance.
     */
    override fun dataSource(): OperationWidgetDataSource {
        if (widgetConfigDao != null) {
            return widgetConfigDao!!
        } else {
            synchronized(this) {
                if (widgetConfigDao == null) {
                    widgetConfigDao = OperationWidgetConfigDaoImpl(this)
                }
                return widgetConfigDao!!
            }
        }
    }

    /**
     * The DAO type needs no type converters, so its list is empty.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(OperationWidgetDataSource::class.java, Collections.emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * No automatic migrations are defined; the specs map is ignored and an empty list is returned.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        return mutableListOf<Migration>()
    }

    /**
     * No auto-migration spec classes are required, so none need to be supplied when the database
     * is built.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }
}
