/*
 * Reads and writes the operation_widget_cloud_config_v2 table for OperationWidgetDataSource using
 * Room's helper types. Writes go through the insert adapter's INSERT OR REPLACE and the shared
 * DELETE statement, each wrapped in its own transaction. updateWidgets nests both inside an outer
 * transaction so that clearing and refilling commit together. getWidgets maps every row by column
 * name into OperationWidgetConfigPO. Methods that call assertNotSuspendingTransaction must not run
 * inside a suspending Room transaction.
 */
package app.widget

import android.database.Cursor
import androidx.room.RoomDatabase
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

internal class OperationWidgetConfigDaoImpl(
  private val __db: RoomDatabase,
) : OperationWidgetDataSource {
  /**
   * Compiles the insert SQL once and binds each entity; only insertWidgets uses it.
   */
  private val __insertAdapterOfOperationWidgetConfigPO: EntityInsertionAdapter<OperationWidgetConfigPO> =
      OperationWidgetConfigInsertAdapter(__db)

  init {
    OperationWidgetConfigUpdateAdapter(__db)
  }

  /**
   * Shared delete statement. acquire hands out a compiled statement that must be given back with
   * release after use, as getWidgetCount does in its finally block.
   */
  private val __preparedStmtOfDeleteWidgets: SharedSQLiteStatement = OperationWidgetConfigDeleteStatement(
      __db)

  /**
   * Returns the row id of each inserted entity in list order, and an empty list gives an empty
   * array. With OR REPLACE, a row that conflicts on a unique key is replaced and its new row id is
   * returned.
   */
  public override fun insertWidgets(widgets: List<OperationWidgetConfigPO>): LongArray {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every row of this batch.
      val _result: LongArray =
          __insertAdapterOfOperationWidgetConfigPO.insertAndReturnIdsArray(widgets)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Replaces the whole table with widgets and returns their row ids. Both inner calls open
   * transactions nested in this one, so nothing commits until this outer transaction ends
   * successfully; a throw from insertWidgets propagates and also undoes the delete.
   */
  public override fun updateWidgets(widgets: List<OperationWidgetConfigPO>): LongArray {
    __db.beginTransaction()
    try {
      // getWidgetCount() deletes every stored row before the new configs are inserted.
      getWidgetCount()
      // An empty list leaves the table empty and returns an empty array.
      val _result: LongArray = insertWidgets(widgets)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // Ending the outer transaction commits or rolls back the delete and the inserts as one unit.
      __db.endTransaction()
    }
  }

  /**
   * Returns every row of the table in cursor order as a new list; an empty table gives an empty
   * list.
   */
  public override fun getWidgets(): List<OperationWidgetConfigPO> {
    val _sql: String = "SELECT * FROM operation_widget_cloud_config_v2"
    // Pooled query with zero bind arguments; release in the finally block returns it to the pool.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    // The cursor is not copied into memory first and has no cancellation signal, so it must be
    // closed, which the finally block does even when mapping throws.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Indices are looked up once by name, so the table's physical column order does not matter;
      // a missing column throws before any row is read.
      val _cursorIndexOfGroupId: Int = getColumnIndexOrThrow(_cursor, "groupId")
      val _cursorIndexOfGroupTitle: Int = getColumnIndexOrThrow(_cursor, "groupTitle")
      val _cursorIndexOfGroupIcon: Int = getColumnIndexOrThrow(_cursor, "groupIcon")
      val _cursorIndexOfGroupOrder: Int = getColumnIndexOrThrow(_cursor, "groupOrder")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor, "desc")
      val _cursorIndexOfPreview: Int = getColumnIndexOrThrow(_cursor, "preview")
      val _cursorIndexOfPreviewSw480: Int = getColumnIndexOrThrow(_cursor, "previewSw480")
      val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
      val _cursorIndexOfOrderInGroup: Int = getColumnIndexOrThrow(_cursor, "orderInGroup")
      val _cursorIndexOfPackageName: Int = getColumnIndexOrThrow(_cursor, "packageName")
      val _cursorIndexOfComponentName: Int = getColumnIndexOrThrow(_cursor,
          "componentName")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfResizable: Int = getColumnIndexOrThrow(_cursor, "resizable")
      val _cursorIndexOfOperatingIcon: Int = getColumnIndexOrThrow(_cursor,
          "operatingIcon")
      val _cursorIndexOfDisplayArea: Int = getColumnIndexOrThrow(_cursor, "displayArea")
      val _cursorIndexOfMinWidth: Int = getColumnIndexOrThrow(_cursor, "minWidth")
      val _cursorIndexOfMinHeight: Int = getColumnIndexOrThrow(_cursor, "minHeight")
      val _cursorIndexOfLoadingIcon: Int = getColumnIndexOrThrow(_cursor, "loadingIcon")
      val _cursorIndexOfLoadingBgIcon: Int = getColumnIndexOrThrow(_cursor,
          "loadingBgIcon")
      val _cursorIndexOfReservedFlag: Int = getColumnIndexOrThrow(_cursor, "reservedFlag")
      val _cursorIndexOfDefaultSubscribed: Int = getColumnIndexOrThrow(_cursor,
          "defaultSubscribed")
      val _cursorIndexOfProtocol: Int = getColumnIndexOrThrow(_cursor, "protocol")
      val _cursorIndexOfServiceId: Int = getColumnIndexOrThrow(_cursor, "serviceId")
      val _cursorIndexOfSkeletonPicPath: Int = getColumnIndexOrThrow(_cursor,
          "skeletonPicPath")
      val _cursorIndexOfSkeletonDarkPicPath: Int = getColumnIndexOrThrow(_cursor,
          "skeletonDarkPicPath")
      val _cursorIndexOfLoadFailPicPath: Int = getColumnIndexOrThrow(_cursor,
          "loadFailPicPath")
      val _cursorIndexOfLoadFailDp: Int = getColumnIndexOrThrow(_cursor, "loadFailDp")
      val _cursorIndexOfShowTitle: Int = getColumnIndexOrThrow(_cursor, "showTitle")
      // Sized to the row count so the list does not grow while filling.
      val _result: MutableList<OperationWidgetConfigPO> = ArrayList<OperationWidgetConfigPO>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: OperationWidgetConfigPO
        val _tmpGroupId: Int
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId)
        val _tmpGroupTitle: String?
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle)
        }
        val _tmpGroupIcon: String?
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _tmpGroupIcon = null
        } else {
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder)
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpDesc: String?
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
        }
        val _tmpPreview: String?
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview)
        }
        val _tmpPreviewSw480: String?
        if (_cursor.isNull(_cursorIndexOfPreviewSw480)) {
          _tmpPreviewSw480 = null
        } else {
          _tmpPreviewSw480 = _cursor.getString(_cursorIndexOfPreviewSw480)
        }
        val _tmpSize: Int
        _tmpSize = _cursor.getInt(_cursorIndexOfSize)
        val _tmpOrderInGroup: Int
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup)
        val _tmpPackageName: String?
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName)
        }
        val _tmpComponentName: String?
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _tmpComponentName = null
        } else {
          _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName)
        }
        val _tmpCategory: Int
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
        val _tmpResizable: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfResizable)
        // Stored as an integer; any nonzero value, such as 2, maps to true and 0 maps to false.
        _tmpResizable = _tmp != 0
        val _tmpOperatingIcon: Int
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon)
        val _tmpDisplayArea: Int
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea)
        val _tmpMinWidth: Int
        _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth)
        val _tmpMinHeight: Int
        _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight)
        val _tmpLoadingIcon: String?
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _tmpLoadingIcon = null
        } else {
          _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon)
        }
        val _tmpLoadingBgIcon: String?
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _tmpLoadingBgIcon = null
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon)
        }
        val _tmpReservedFlag: Int
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag)
        val _tmpDefaultSubscribed: Int
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed)
        val _tmpProtocol: Int
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol)
        val _tmpServiceId: String?
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId)
        }
        val _tmpSkeletonPicPath: String?
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _tmpSkeletonPicPath = null
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_cursorIndexOfSkeletonPicPath)
        }
        val _tmpSkeletonDarkPicPath: String?
        if (_cursor.isNull(_cursorIndexOfSkeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_cursorIndexOfSkeletonDarkPicPath)
        }
        val _tmpLoadFailPicPath: String?
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _tmpLoadFailPicPath = null
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_cursorIndexOfLoadFailPicPath)
        }
        val _tmpLoadFailDp: String?
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _tmpLoadFailDp = null
        } else {
          _tmpLoadFailDp = _cursor.getString(_cursorIndexOfLoadFailDp)
        }
        val _tmpShowTitle: Int
        _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle)
        // Each text value is passed with !!, so a NULL in any text column throws
        // NullPointerException and the whole call fails with no partial list returned; Int columns
        // are read directly with getInt. The argument order must match the PO constructor, not the
        // cursor.
        _item =
            OperationWidgetConfigPO(_tmpGroupId,_tmpGroupTitle!!,_tmpGroupIcon!!,_tmpGroupOrder,_tmpType,_tmpName!!,_tmpDesc!!,_tmpPreview!!,_tmpPreviewSw480!!,_tmpSize,_tmpOrderInGroup,_tmpPackageName!!,_tmpComponentName!!,_tmpCategory,_tmpResizable,_tmpOperatingIcon,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon!!,_tmpLoadingBgIcon!!,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpProtocol,_tmpServiceId!!,_tmpSkeletonPicPath!!,_tmpSkeletonDarkPicPath!!,_tmpLoadFailPicPath!!,_tmpLoadFailDp!!,_tmpShowTitle)
        _result.add(_item)
      }
      return _result
    } finally {
      // Runs on success and on any throw from the mapping loop.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs DELETE on the whole table and returns the number of rows removed, for example 12 when
   * twelve configs were stored; the table is empty afterwards.
   */
  public override fun getWidgetCount(): Int {
    __db.assertNotSuspendingTransaction()
    // The statement is released in the finally block after the transaction ends, so a failing
    // delete still gives the statement back.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteWidgets.acquire()
    __db.beginTransaction()
    try {
      // executeUpdateDelete returns the count of rows changed by the statement.
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteWidgets.release(_stmt)
    }
  }
}
