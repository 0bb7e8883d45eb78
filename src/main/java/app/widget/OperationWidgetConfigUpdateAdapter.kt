/*
 * Binds one OperationWidgetConfigPO to an UPDATE that rewrites all 30 columns of every row in
 * operation_widget_cloud_config_v2 whose type equals the entity's type. Room compiles createQuery
 * once and calls bind for each entity before executing. Indices 1 to 30 follow the same column
 * order as the insert adapter, and index 31 feeds the WHERE clause. Changing a column means
 * updating the SET list, these indices and the insert adapter together.
 */
package app.widget

import androidx.room.RoomDatabase
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

internal class OperationWidgetConfigUpdateAdapter(
  db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<OperationWidgetConfigPO>(db) {
  /**
   * OR ABORT makes a constraint violation stop this statement, undo its own changes and raise an
   * error. When no row has the given type, nothing is changed and no row is inserted; when several
   * rows share it, all are overwritten with the same values.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `operation_widget_cloud_config_v2` SET `groupId` = ?,`groupTitle` = ?,`groupIcon` = ?,`groupOrder` = ?,`type` = ?,`name` = ?,`desc` = ?,`preview` = ?,`previewSw480` = ?,`size` = ?,`orderInGroup` = ?,`packageName` = ?,`componentName` = ?,`category` = ?,`resizable` = ?,`operatingIcon` = ?,`displayArea` = ?,`minWidth` = ?,`minHeight` = ?,`loadingIcon` = ?,`loadingBgIcon` = ?,`reservedFlag` = ?,`defaultSubscribed` = ?,`protocol` = ?,`serviceId` = ?,`skeletonPicPath` = ?,`skeletonDarkPicPath` = ?,`loadFailPicPath` = ?,`loadFailDp` = ?,`showTitle` = ? WHERE `type` = ?"

  /**
   * Each call binds every index from 1 to 31, so the reused statement carries no value from the
   * previous entity.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: OperationWidgetConfigPO) {
    statement.bindLong(1, entity.groupId.toLong())
    val _tmpGroupTitle: String? = entity.groupTitle
    if (_tmpGroupTitle == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpGroupTitle)
    }
    val _tmpGroupIcon: String? = entity.groupIcon
    if (_tmpGroupIcon == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpGroupIcon)
    }
    statement.bindLong(4, entity.groupOrder.toLong())
    // type is both a SET value here and the key at index 31. With type 3, the statement is SET
    // type = 3 ... WHERE type = 3, so the column keeps its value.
    statement.bindLong(5, entity.type.toLong())
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpName)
    }
    val _tmpDesc: String? = entity.desc
    if (_tmpDesc == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpDesc)
    }
    val _tmpPreview: String? = entity.preview
    if (_tmpPreview == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpPreview)
    }
    val _tmpPreviewSw480: String? = entity.previewSw480
    if (_tmpPreviewSw480 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpPreviewSw480)
    }
    statement.bindLong(10, entity.size.toLong())
    statement.bindLong(11, entity.orderInGroup.toLong())
    val _tmpPackageName: String? = entity.packageName
    if (_tmpPackageName == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmpPackageName)
    }
    val _tmpComponentName: String? = entity.componentName
    if (_tmpComponentName == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpComponentName)
    }
    statement.bindLong(14, entity.category.toLong())
    // Stored as 1 or 0, matching how getWidgets reads it back.
    val _tmp: Int = if (entity.resizable) 1 else 0
    statement.bindLong(15, _tmp.toLong())
    statement.bindLong(16, entity.operatingIcon.toLong())
    statement.bindLong(17, entity.displayArea.toLong())
    statement.bindLong(18, entity.minWidth.toLong())
    statement.bindLong(19, entity.minHeight.toLong())
    val _tmpLoadingIcon: String? = entity.loadingIcon
    if (_tmpLoadingIcon == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpLoadingIcon)
    }
    val _tmpLoadingBgIcon: String? = entity.loadingBgIcon
    if (_tmpLoadingBgIcon == null) {
      statement.bindNull(21)
    } else {
      statement.bindString(21, _tmpLoadingBgIcon)
    }
    statement.bindLong(22, entity.reservedFlag.toLong())
    statement.bindLong(23, entity.defaultSubscribed.toLong())
    statement.bindLong(24, entity.protocol.toLong())
    val _tmpServiceId: String? = entity.serviceId
    if (_tmpServiceId == null) {
      statement.bindNull(25)
    } else {
      statement.bindString(25, _tmpServiceId)
    }
    val _tmpSkeletonPicPath: String? = entity.skeletonPicPath
    // Unlike the insert's REPLACE, ABORT substitutes no default, so a null here for a column made
    // NOT NULL by MIGRATION_1_2 fails the update with a constraint error.
    if (_tmpSkeletonPicPath == null) {
      statement.bindNull(26)
    } else {
      statement.bindString(26, _tmpSkeletonPicPath)
    }
    val _tmpSkeletonDarkPicPath: String? = entity.skeletonDarkPicPath
    if (_tmpSkeletonDarkPicPath == null) {
      statement.bindNull(27)
    } else {
      statement.bindString(27, _tmpSkeletonDarkPicPath)
    }
    val _tmpLoadFailPicPath: String? = entity.loadFailPicPath
    if (_tmpLoadFailPicPath == null) {
      statement.bindNull(28)
    } else {
      statement.bindString(28, _tmpLoadFailPicPath)
    }
    val _tmpLoadFailDp: String? = entity.loadFailDp
    if (_tmpLoadFailDp == null) {
      statement.bindNull(29)
    } else {
      statement.bindString(29, _tmpLoadFailDp)
    }
    statement.bindLong(30, entity.showTitle.toLong())
    // Fills the WHERE placeholder, the 31st and last in the query.
    statement.bindLong(31, entity.type.toLong())
  }
}
