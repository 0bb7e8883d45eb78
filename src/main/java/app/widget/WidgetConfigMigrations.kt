/*
 * Upgrades the widget config database from version 1 to 2 by adding five columns to
 * operation_widget_cloud_config_v2.
 */
package app.widget

import app.log2.CardLog
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debugChunked("OperationWidgetConfigDatabaseV2", "migrate: from 1 to 2")
        // SQLite needs a default for an added NOT NULL column, so existing rows get '' or 0 and
        // getWidgets can read them without hitting a NULL.
        database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN skeletonPicPath TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN skeletonDarkPicPath TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN loadFailPicPath TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN loadFailDp TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE operation_widget_cloud_config_v2 ADD COLUMN showTitle INTEGER NOT NULL DEFAULT 0")
    }
}
