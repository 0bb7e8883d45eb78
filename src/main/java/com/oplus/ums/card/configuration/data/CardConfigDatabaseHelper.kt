/*
 * Builds the Room database for card configs and checks it once at startup. The builder lambda runs
 * inside tryBuildDB, which forces the database open by reading its version over the writable
 * connection. If that check fails for any reason, including a failed migration, the database file
 * is deleted and the same builder runs a second time. Errors from that second build are not
 * caught. Migrations run along the registered paths, and when no path reaches the current version
 * Room recreates the schema instead.
 */
package com.oplus.ums.card.configuration.data

import android.content.Context
import app.log2.CardLog
import androidx.room.Room

object CardConfigDatabaseHelper {

  private const val TAG = "CardConfigDatabaseHelper-DbChecker"
  private const val DB_NAME = "card_configs"

  /**
   * A failure here is only logged, and the rebuild goes ahead regardless.
   */
  private fun deleteDatabase(context: Context) {
    runCatching {
      context.deleteDatabase(DB_NAME)
      CardLog.info(TAG, "deleteDatabase $DB_NAME success")
    }.onFailure {
      CardLog.error(TAG, "deleteDatabase $DB_NAME failed: $it")
    }
  }

  // Opens the database once to verify it; on failure the file is deleted and the database rebuilt.
  private fun tryBuildDB(context: Context, function: () -> CardConfigDatabase): CardConfigDatabase {
    return runCatching {
      CardLog.info(TAG, "start init db: $DB_NAME")
      function().also {
        // Room opens the file lazily, so reading writableDatabase is what actually runs migrations
        // and opens the file. Without it, a broken file would only fail on the first query.
        CardLog.info(TAG, "checkDB: $DB_NAME-${it.openHelper.writableDatabase.version}")
      }
    }.getOrElse {
      CardLog.warn(TAG, "checkDB failed and will rebuild it: $it")
      deleteDatabase(context)
      CardLog.info(TAG, "start rebuild db: $DB_NAME")
      // This sits outside runCatching, so a second failure is thrown to the caller of
      // buildDatabase.
      function()
    }
  }

  fun buildDatabase(context: Context): CardConfigDatabase = tryBuildDB(context) {
    Room.databaseBuilder(
      context,
      CardConfigDatabase::class.java, DB_NAME
    ).apply {
      addMigrations(
        CARD_CONFIG_MIGRATION_1_4,
        CARD_CONFIG_MIGRATION_2_4,
        CARD_CONFIG_MIGRATION_3_4,
        CARD_CONFIG_MIGRATION_1_5,
        CARD_CONFIG_MIGRATION_2_5,
        CARD_CONFIG_MIGRATION_3_5,
        CARD_CONFIG_MIGRATION_4_5,
        CARD_CONFIG_MIGRATION_1_6,
        CARD_CONFIG_MIGRATION_2_6,
        CARD_CONFIG_MIGRATION_3_6,
        CARD_CONFIG_MIGRATION_4_6,
        CARD_CONFIG_MIGRATION_5_6,
        CARD_CONFIG_MIGRATION_1_7,
        CARD_CONFIG_MIGRATION_2_7,
        CARD_CONFIG_MIGRATION_3_7,
        CARD_CONFIG_MIGRATION_4_7,
        CARD_CONFIG_MIGRATION_5_7,
        CARD_CONFIG_MIGRATION_6_7,
        CARD_CONFIG_MIGRATION_7_8,
        CARD_CONFIG_MIGRATION_8_9,
        CARD_CONFIG_MIGRATION_9_10,
        CARD_CONFIG_MIGRATION_10_11,
        CARD_CONFIG_MIGRATION_11_12,
        CARD_CONFIG_MIGRATION_12_13,
        CARD_CONFIG_MIGRATION_13_15,
        CARD_CONFIG_MIGRATION_15_16,
        CARD_CONFIG_MIGRATION_16_17,
        CARD_CONFIG_MIGRATION_17_18,
        CARD_CONFIG_MIGRATION_18_19,
        CARD_CONFIG_MIGRATION_19_20,
        CARD_CONFIG_MIGRATION_20_21,
        CARD_CONFIG_MIGRATION_21_22,
        CARD_CONFIG_MIGRATION_22_23,
      )
      // When the registered migrations cannot reach the target version, Room drops and recreates
      // the tables, losing the stored configs, instead of throwing.
      fallbackToDestructiveMigration()
    }.build()
  }
}
