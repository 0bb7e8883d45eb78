/*
 * Binds one OperationWidgetConfigPO to an INSERT OR REPLACE into operation_widget_cloud_config_v2.
 * Room calls createQuery to compile the statement, then calls bind for each entity before
 * executing it, as insertAndReturnIdsArray does for every widget in the DAO. Placeholder n takes
 * the nth column named in the query, so the column list, the 30 bind indices and the names read
 * back in getWidgets must change together.
 */
package app.widget

import androidx.room.RoomDatabase
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

internal class OperationWidgetConfigInsertAdapter(
  db: RoomDatabase,
) : EntityInsertionAdapter<OperationWidgetConfigPO>(db) {
  /**
   * OR REPLACE deletes any existing row that collides on a unique or primary key and inserts the
   * new one, so writing a config that already exists updates it instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `operation_widget_cloud_config_v2` (`groupId`,`groupTitle`,`groupIcon`,`groupOrder`,`type`,`name`,`desc`,`preview`,`previewSw480`,`size`,`orderInGroup`,`packageName`,`componentName`,`category`,`resizable`,`operatingIcon`,`displayArea`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`reservedFlag`,`defaultSubscribed`,`protocol`,`serviceId`,`skeletonPicPath`,`skeletonDarkPicPath`,`loadFailPicPath`,`loadFailDp`,`showTitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * The same compiled statement is reused across entities. Every index from 1 to 30 is bound each
   * time, so no value from the previous entity is left behind.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: OperationWidgetConfigPO) {
    // Int fields are widened to Long because bindLong takes a long; the value is unchanged.
    statement.bindLong(1, entity.groupId.toLong())
    val _tmpGroupTitle: String? = entity.groupTitle
    // A null string binds SQL NULL rather than an empty string.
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
    // Booleans are stored as 1 or 0, and getWidgets turns any nonzero value back into true.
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
    // The columns bound at 26 to 29 are NOT NULL DEFAULT '' after MIGRATION_1_2. For a null here,
    // SQLite's REPLACE resolution stores '' instead of failing.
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
    // Index 30 is the last of the 30 placeholders; showTitle defaults to 0 in tables migrated by
    // MIGRATION_1_2.
    statement.bindLong(30, entity.showTitle.toLong())
  }
}
