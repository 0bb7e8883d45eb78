/*
 * Runs as a Room open callback on every open of the database. If the old config database file
 * exists, it copies each of that file's cloud config rows into the v2 table and then empties the
 * old table. Any exception is logged and swallowed, so opening the database never fails because of
 * this step.
 */
package app.widget.config

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oplus.ums.card.configuration.widget.data.WidgetConfigDataBaseHelper
import java.io.File
import logging.Logger

/**
 * 将旧数据库中的组件云配置复制到 v2 表，并清空旧表
 */
class LegacyConfigMigration : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {
        try {
            val helper = WidgetConfigDataBaseHelper()
            var exists = false
            try {
                exists = File(helper.dbPath).exists()
            } catch (e: Throwable) {
                Logger.errorWithException("WidgetConfigDataBaseHelper", "get file error:", e)
            }
            if (exists) {
                for (perValues in helper.loadCloudConfigs()) {
                    db.insert("operation_widget_cloud_config_v2", SQLiteDatabase.CONFLICT_REPLACE, perValues)
                }
                // Runs only after every insert succeeds, so a failure while copying leaves the old
                // rows for the next open. CONFLICT_REPLACE lets that repeated copy overwrite rows
                // instead of failing.
                helper.databaseLazy.value.execSQL("DELETE FROM operation_widget_cloud_config")
            } else {
                Logger.debug("WidgetConfigDataBaseHelper", "not exist old data")
            }
        } catch (e: Throwable) {
            Logger.errorWithException("WidgetConfigDataBaseHelper", "error: ", e)
        }
    }
}
