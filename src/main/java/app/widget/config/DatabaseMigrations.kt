/*
 * Room migration from schema version 1 to 2, which adds five columns to the v2 widget config
 * table: skeleton and load-failure images, load-failure dp text and a title flag.
 */
package app.widget.config

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import logging.Logger

object DatabaseMigrations {

    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            Logger.debug("OperationWidgetConfigDatabaseV2", "migrate: from 1 to 2")
            // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, so existing
            // rows receive '' (or 0 for showTitle) and stay readable by the DAO's non-null reads.
            database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN skeletonPicPath TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN skeletonDarkPicPath TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN loadFailPicPath TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN loadFailDp TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN showTitle INTEGER NOT NULL DEFAULT 0");
        }
    }
}
