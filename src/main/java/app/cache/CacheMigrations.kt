/*
 * Room migrations for the card cache table. The step from 1 to 2 adds a hostId column and rebuilds
 * the table so that host becomes part of the primary key. The steps from 2 to 3 and from 3 to 2
 * each just empty the table.
 */
package app.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

/**
 * 缓存数据数据库迁移。
 */
object CacheMigrations {
    @JvmField
    val migration1To2: Migration = object : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            DebugLog.logDebugLazy("CacheDataDatabase") { "migrate: from 1 to 2" }
            // Existing rows get hostId 0, so the NOT NULL column can be added without failing on
            // old data.
            database.execSQL("ALTER TABLE CacheDataEntity ADD COLUMN hostId INTEGER NOT NULL DEFAULT 0")
            DebugLog.logDebugLazy("CacheDataDatabase") { "updateCacheDataPrimaryKeysFrom1To2: " }
            // SQLite cannot change a primary key in place, so a new table with the (cardIndex,
            // cardType, hostId) key is created, filled from the old one and swapped in.
            database.execSQL("CREATE TABLE `NewCacheDataTemp` (`cardIndex` INTEGER NOT NULL, `cardType` INTEGER NOT NULL, `hostId` INTEGER NOT NULL, `uiData` BLOB NOT NULL,PRIMARY KEY(`cardIndex`, `cardType`, `hostId`))")
            database.execSQL("INSERT INTO NewCacheDataTemp (cardIndex, cardType, hostId, uiData) select cardIndex, cardType, hostId, uiData from CacheDataEntity")
            // The old table must be dropped before the rename, or the new name would clash with
            // it.
            database.execSQL("DROP TABLE CacheDataEntity")
            database.execSQL("ALTER TABLE NewCacheDataTemp RENAME TO CacheDataEntity")
        }
    }

    @JvmField
    val migration2To3: Migration = object : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            DebugLog.logDebugLazy("CacheDataDatabase") { "migrate: from 2 to 3" }
            // No row survives the upgrade, so the cache starts empty at version 3.
            database.execSQL("DELETE FROM CacheDataEntity")
        }
    }

    @JvmField
    val migration3To2: Migration = object : Migration(3, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            DebugLog.logDebugLazy("CacheDataDatabase") { "migrate: from 3 to 2" }
            // The downgrade also empties the table, so version 2 never reads rows written at
            // version 3.
            database.execSQL("DELETE FROM CacheDataEntity")
        }
    }
}
