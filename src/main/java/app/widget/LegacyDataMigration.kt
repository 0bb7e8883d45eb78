/*
 * Runs as a Room callback on each database open, copying configs from the older helper-managed
 * database when its file exists, then emptying the old table through the helper's own connection;
 * every failure is logged, not thrown.
 */
package app.widget

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.oplus.ums.card.configuration.widget.data.WidgetConfigDataBaseHelper
import java.io.File
import app.log2.CardLog
import androidx.sqlite.db.SupportSQLiteDatabase

// Moves rows of the old cloud config table into the v2 table, then clears the old table.
class LegacyDataMigration:RoomDatabase.Callback(){
    override fun onOpen(db: SupportSQLiteDatabase) {
        runCatching {
             val widgetConfigDataBaseHelper = WidgetConfigDataBaseHelper()
            // A failure while resolving or checking the path counts as no old data, so the copy is
            // skipped.
            val file = try{
                val dbFile =  File(widgetConfigDataBaseHelper.dbPath)
                dbFile.exists()
            }catch (e:Throwable){
                CardLog.errorWithThrowable("WidgetConfigDataBaseHelper","get file error:",e)
                false
            }
            val info = if (file){
                val cloudConfigInfo = widgetConfigDataBaseHelper.loadCloudConfigs()
                for (p in cloudConfigInfo) {
                    db.insert(
                        "operation_widget_cloud_config_v2",
                        SQLiteDatabase.CONFLICT_REPLACE,
                        p,
                    )
                }
                val sqlDb = widgetConfigDataBaseHelper.databaseLazy.value
                // The inserts use Room's connection and this delete uses another one, so they
                // share no transaction: if the delete fails, the same rows are copied again on the
                // next open.
                sqlDb.execSQL(
                    """DELETE FROM operation_widget_cloud_config"""
                )
                Unit
            }else{
                CardLog.debugChunked("WidgetConfigDataBaseHelper","not exist old data")
            }
            info

        }.onFailure {
            // Swallowing the error lets the database open go on.
            CardLog.errorWithThrowable("WidgetConfigDataBaseHelper","error: ", it)
        }

    }
}
