/*
 * Gives Room a reusable statement that deletes every row of the v2 widget config table.
 */
package app.widget.config

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllWidgetConfigStatement(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String {
        return "DELETE FROM operation_widget_cloud_config_v2"
    }
}
