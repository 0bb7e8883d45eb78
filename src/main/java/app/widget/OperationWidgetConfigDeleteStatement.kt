/*
 * Supplies the DELETE that empties operation_widget_cloud_config_v2, compiled once and reused
 * through acquire and release.
 */
package app.widget

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class OperationWidgetConfigDeleteStatement(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String {
    val query: String = "DELETE FROM operation_widget_cloud_config_v2"
    return query
  }
}
