/*
 * Defines the Room migration from schema version 1 to 2, which adds a hostId column and widens the
 * primary key to cardIndex, cardType and hostId.
 */
package app.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

internal object CacheDatabaseMigrations {

  val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
      DebugLog.logDebugLazy("CacheDataDatabase", MigrationLogMessage)
      // Existing rows get hostId 0, which satisfies the NOT NULL constraint.
      database.execSQL("ALTER TABLE CacheDataEntity ADD COLUMN hostId INTEGER NOT NULL DEFAULT 0")
      DebugLog.logDebugLazy("CacheDataDatabase", PrimaryKeyMigrationLog)
      // SQLite cannot change a primary key in place, so the table is rebuilt in this order: create
      // the new table, copy the rows, drop the old table, rename the new one.
      database.execSQL("CREATE TABLE `NewCacheDataTemp` (`cardIndex` INTEGER NOT NULL, `cardType` INTEGER NOT NULL, `hostId` INTEGER NOT NULL, `uiData` BLOB NOT NULL,PRIMARY KEY(`cardIndex`, `cardType`, `hostId`))")
      database.execSQL("INSERT INTO NewCacheDataTemp (cardIndex, cardType, hostId, uiData) select cardIndex, cardType, hostId, uiData from CacheDataEntity")
      database.execSQL("DROP TABLE CacheDataEntity")
      database.execSQL("ALTER TABLE NewCacheDataTemp RENAME TO CacheDataEntity")
    }
  }

}
