/*
 * Stores and loads CardConfigPO rows in the CardConfig table of a Room database. The init block
 * builds four statement helpers over the shared database: one writes all 44 columns with
 * insert-or-replace, one deletes and one updates rows matched by type, name and packageName, and
 * one deletes every row. Each write method runs one helper inside beginTransaction/endTransaction
 * and marks success only after the helper returns, so an exception rolls the whole batch back.
 * Both reads resolve column indices once, then build one CardConfigPO per cursor row, turning 0/1
 * integers into booleans and SQL NULL into null strings. The suspending read runs inline when a
 * transaction is already open and otherwise runs on a query dispatcher cached on the database.
 */
package com.oplus.ums.card.configuration.data

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import java.util.Collections
import java.util.concurrent.Callable
import jc.g_2
import jc.h_2
import jc.o_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.cardtask.break__2
import app.cardtask.catch__2
import app.cardtask.else__2
import app.cardtask.private__2
import app.cardtask.throws__2
import hash.do__2
import hash.if__2
import r.case__2

/**
 * Implements CardConfigDao against one RoomDatabase. The four statement helpers are created once
 * in init and reused by every call, so changing a column means editing the SQL text and the
 * matching bind order together.
 */
@Suppress("DEPRECATION")
public class CardConfigDao_Impl(
  __db: RoomDatabase
) : CardConfigDao {
  /**
   * Every helper and query in this class uses this database. It is assigned from the constructor
   * parameter in init, which is why that parameter has the same name.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insertCardConfigEntities. It pairs the insert SQL with a bind that fills all 44
   * placeholders from one entity.
   */
  private val __insertionAdapterOfCardConfigPO: catch__2<CardConfigPO>

  /**
   * Used only by deleteCardConfigEntities. Its bind fills just the three key placeholders, so the
   * other fields of the entity passed in have no effect on which row is deleted.
   */
  private val __deletionAdapterOfCardConfigPO: break__2<CardConfigPO>

  /**
   * Has the same helper type as the deletion adapter and differs from it only in its SQL and bind.
   * It is used only by updateCardConfigEntities.
   */
  private val __updateAdapterOfCardConfigPO: break__2<CardConfigPO>

  /**
   * Holds a fixed statement with no placeholders. deleteAllCardConfigEntities acquires it on each
   * call and releases it afterwards.
   */
  private val __preparedStmtOfDeleteAllCardConfigEntities: private__2

  init {
    // `this.` is required here because the constructor parameter hides the property of the same
    // name. Without it, the property would stay unassigned.
    this.__db = __db
    this.__insertionAdapterOfCardConfigPO = object : catch__2<CardConfigPO>(__db) {
      // INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique or primary key and
      // insert the new one, so re-inserting an existing card overwrites it instead of failing. The
      // column order in this text fixes placeholder positions 1 to 44, and bind must follow that
      // order exactly.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CardConfig` (`groupId`,`groupTitle`,`groupIcon`,`groupOrder`,`type`,`name`,`desc`,`preview`,`previewSw480`,`size`,`orderInGroup`,`packageName`,`componentName`,`category`,`resizable`,`minUiEngineVer`,`supportActiveUpdate`,`minActiveUpdateInterval`,`updatePriority`,`maxUpdateFrequency`,`operatingIcon`,`settingUrl`,`displayArea`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`reservedFlag`,`defaultSubscribed`,`childModel`,`protocol`,`serviceId`,`dragonflyType`,`dragonflySecure`,`dragonflyService`,`skeletonPicPath`,`skeletonDarkPicPath`,`loadFailPicPath`,`loadFailDp`,`showTitle`,`miniAppIcon`,`isDarkStyle`,`showWhenLocked`,`instantCardUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by position. Int fields are widened with toLong. Each nullable String takes the
      // strictfp__3 branch with only the index when it is null, and return__3 with the value
      // otherwise. Inserting a column in the middle shifts every later index, both here and in the
      // update bind.
      protected override fun bind(statement: case__2, entity: CardConfigPO) {
        // Position 1 corresponds to the first listed column, groupId. For example, a groupId of 7
        // is passed as 7L.
        statement.t(1, entity.groupId.toLong())
        if (entity.groupTitle == null) {
          statement.strictfp__3(2)
        } else {
          statement.return__3(2, entity.groupTitle)
        }
        if (entity.groupIcon == null) {
          statement.strictfp__3(3)
        } else {
          statement.return__3(3, entity.groupIcon)
        }
        statement.t(4, entity.groupOrder.toLong())
        statement.t(5, entity.type.toLong())
        if (entity.name == null) {
          statement.strictfp__3(6)
        } else {
          statement.return__3(6, entity.name)
        }
        if (entity.desc == null) {
          statement.strictfp__3(7)
        } else {
          statement.return__3(7, entity.desc)
        }
        if (entity.preview == null) {
          statement.strictfp__3(8)
        } else {
          statement.return__3(8, entity.preview)
        }
        if (entity.previewSw480 == null) {
          statement.strictfp__3(9)
        } else {
          statement.return__3(9, entity.previewSw480)
        }
        statement.t(10, entity.size.toLong())
        statement.t(11, entity.orderInGroup.toLong())
        if (entity.packageName == null) {
          statement.strictfp__3(12)
        } else {
          statement.return__3(12, entity.packageName)
        }
        if (entity.componentName == null) {
          statement.strictfp__3(13)
        } else {
          statement.return__3(13, entity.componentName)
        }
        statement.t(14, entity.category.toLong())
        // Booleans are stored as integers. resizable = true becomes 1L at position 15, and false
        // becomes 0L. The read paths turn any non-zero value back into true.
        val _tmp: Int = if (entity.resizable) 1 else 0
        statement.t(15, _tmp.toLong())
        statement.t(16, entity.minUiEngineVer.toLong())
        val _tmp_1: Int = if (entity.supportActiveUpdate) 1 else 0
        statement.t(17, _tmp_1.toLong())
        statement.t(18, entity.minActiveUpdateInterval.toLong())
        statement.t(19, entity.updatePriority.toLong())
        statement.t(20, entity.maxUpdateFrequency.toLong())
        statement.t(21, entity.operatingIcon.toLong())
        if (entity.settingUrl == null) {
          statement.strictfp__3(22)
        } else {
          statement.return__3(22, entity.settingUrl)
        }
        statement.t(23, entity.displayArea.toLong())
        statement.t(24, entity.minWidth.toLong())
        statement.t(25, entity.minHeight.toLong())
        if (entity.loadingIcon == null) {
          statement.strictfp__3(26)
        } else {
          statement.return__3(26, entity.loadingIcon)
        }
        if (entity.loadingBgIcon == null) {
          statement.strictfp__3(27)
        } else {
          statement.return__3(27, entity.loadingBgIcon)
        }
        statement.t(28, entity.reservedFlag.toLong())
        statement.t(29, entity.defaultSubscribed.toLong())
        statement.t(30, entity.childModel.toLong())
        statement.t(31, entity.protocol.toLong())
        if (entity.serviceId == null) {
          statement.strictfp__3(32)
        } else {
          statement.return__3(32, entity.serviceId)
        }
        statement.t(33, entity.dragonflyType.toLong())
        val _tmp_2: Int = if (entity.dragonflySecure) 1 else 0
        statement.t(34, _tmp_2.toLong())
        if (entity.dragonflyService == null) {
          statement.strictfp__3(35)
        } else {
          statement.return__3(35, entity.dragonflyService)
        }
        if (entity.skeletonPicPath == null) {
          statement.strictfp__3(36)
        } else {
          statement.return__3(36, entity.skeletonPicPath)
        }
        if (entity.skeletonDarkPicPath == null) {
          statement.strictfp__3(37)
        } else {
          statement.return__3(37, entity.skeletonDarkPicPath)
        }
        if (entity.loadFailPicPath == null) {
          statement.strictfp__3(38)
        } else {
          statement.return__3(38, entity.loadFailPicPath)
        }
        if (entity.loadFailDp == null) {
          statement.strictfp__3(39)
        } else {
          statement.return__3(39, entity.loadFailDp)
        }
        // showTitle is an Int field and goes in as its own value. Unlike the Boolean isDarkStyle
        // and showWhenLocked that follow, it is not reduced to 0 or 1.
        statement.t(40, entity.showTitle.toLong())
        if (entity.miniAppIcon == null) {
          statement.strictfp__3(41)
        } else {
          statement.return__3(41, entity.miniAppIcon)
        }
        val _tmp_3: Int = if (entity.isDarkStyle) 1 else 0
        statement.t(42, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.showWhenLocked) 1 else 0
        statement.t(43, _tmp_4.toLong())
        // Position 44 is the last placeholder of the VALUES list, which makes the count of bound
        // positions equal the 44 columns named in createQuery.
        if (entity.instantCardUrl == null) {
          statement.strictfp__3(44)
        } else {
          statement.return__3(44, entity.instantCardUrl)
        }
      }
    }
    // Rows are matched on all three of type, name and packageName. An entity whose triple matches
    // no stored row deletes nothing and adds nothing to the returned count.
    this.__deletionAdapterOfCardConfigPO = object : break__2<CardConfigPO>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `CardConfig` WHERE `type` = ? AND `name` = ? AND `packageName` = ?"

      // Only three values are bound, at positions 1 to 3 in WHERE order. The remaining entity
      // fields are read nowhere in this adapter.
      protected override fun bind(statement: case__2, entity: CardConfigPO) {
        statement.t(1, entity.type.toLong())
        if (entity.name == null) {
          statement.strictfp__3(2)
        } else {
          statement.return__3(2, entity.name)
        }
        if (entity.packageName == null) {
          statement.strictfp__3(3)
        } else {
          statement.return__3(3, entity.packageName)
        }
      }
    }
    this.__updateAdapterOfCardConfigPO = object : break__2<CardConfigPO>(__db) {
      // Positions 1 to 44 are the SET columns, in the same order as the insert. Positions 45 to 47
      // are the WHERE key. With OR ABORT, a constraint violation aborts the current statement. The
      // enclosing transaction is then rolled back, because the exception skips
      // setTransactionSuccessful.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `CardConfig` SET `groupId` = ?,`groupTitle` = ?,`groupIcon` = ?,`groupOrder` = ?,`type` = ?,`name` = ?,`desc` = ?,`preview` = ?,`previewSw480` = ?,`size` = ?,`orderInGroup` = ?,`packageName` = ?,`componentName` = ?,`category` = ?,`resizable` = ?,`minUiEngineVer` = ?,`supportActiveUpdate` = ?,`minActiveUpdateInterval` = ?,`updatePriority` = ?,`maxUpdateFrequency` = ?,`operatingIcon` = ?,`settingUrl` = ?,`displayArea` = ?,`minWidth` = ?,`minHeight` = ?,`loadingIcon` = ?,`loadingBgIcon` = ?,`reservedFlag` = ?,`defaultSubscribed` = ?,`childModel` = ?,`protocol` = ?,`serviceId` = ?,`dragonflyType` = ?,`dragonflySecure` = ?,`dragonflyService` = ?,`skeletonPicPath` = ?,`skeletonDarkPicPath` = ?,`loadFailPicPath` = ?,`loadFailDp` = ?,`showTitle` = ?,`miniAppIcon` = ?,`isDarkStyle` = ?,`showWhenLocked` = ?,`instantCardUrl` = ? WHERE `type` = ? AND `name` = ? AND `packageName` = ?"

      // The first 44 positions repeat the insertion bind line for line. The last three take type,
      // name and packageName again from the same entity to locate the row.
      protected override fun bind(statement: case__2, entity: CardConfigPO) {
        statement.t(1, entity.groupId.toLong())
        if (entity.groupTitle == null) {
          statement.strictfp__3(2)
        } else {
          statement.return__3(2, entity.groupTitle)
        }
        if (entity.groupIcon == null) {
          statement.strictfp__3(3)
        } else {
          statement.return__3(3, entity.groupIcon)
        }
        statement.t(4, entity.groupOrder.toLong())
        // type is bound twice: here for SET and at position 45 for WHERE, both from the same
        // entity. Because SET and WHERE always receive equal key values, an update can never move
        // a row to a different type, name or package. Changing a card's key needs a delete
        // followed by an insert.
        statement.t(5, entity.type.toLong())
        if (entity.name == null) {
          statement.strictfp__3(6)
        } else {
          statement.return__3(6, entity.name)
        }
        if (entity.desc == null) {
          statement.strictfp__3(7)
        } else {
          statement.return__3(7, entity.desc)
        }
        if (entity.preview == null) {
          statement.strictfp__3(8)
        } else {
          statement.return__3(8, entity.preview)
        }
        if (entity.previewSw480 == null) {
          statement.strictfp__3(9)
        } else {
          statement.return__3(9, entity.previewSw480)
        }
        statement.t(10, entity.size.toLong())
        statement.t(11, entity.orderInGroup.toLong())
        if (entity.packageName == null) {
          statement.strictfp__3(12)
        } else {
          statement.return__3(12, entity.packageName)
        }
        if (entity.componentName == null) {
          statement.strictfp__3(13)
        } else {
          statement.return__3(13, entity.componentName)
        }
        statement.t(14, entity.category.toLong())
        val _tmp: Int = if (entity.resizable) 1 else 0
        statement.t(15, _tmp.toLong())
        statement.t(16, entity.minUiEngineVer.toLong())
        val _tmp_1: Int = if (entity.supportActiveUpdate) 1 else 0
        statement.t(17, _tmp_1.toLong())
        statement.t(18, entity.minActiveUpdateInterval.toLong())
        statement.t(19, entity.updatePriority.toLong())
        statement.t(20, entity.maxUpdateFrequency.toLong())
        statement.t(21, entity.operatingIcon.toLong())
        if (entity.settingUrl == null) {
          statement.strictfp__3(22)
        } else {
          statement.return__3(22, entity.settingUrl)
        }
        statement.t(23, entity.displayArea.toLong())
        statement.t(24, entity.minWidth.toLong())
        statement.t(25, entity.minHeight.toLong())
        if (entity.loadingIcon == null) {
          statement.strictfp__3(26)
        } else {
          statement.return__3(26, entity.loadingIcon)
        }
        if (entity.loadingBgIcon == null) {
          statement.strictfp__3(27)
        } else {
          statement.return__3(27, entity.loadingBgIcon)
        }
        statement.t(28, entity.reservedFlag.toLong())
        statement.t(29, entity.defaultSubscribed.toLong())
        statement.t(30, entity.childModel.toLong())
        statement.t(31, entity.protocol.toLong())
        if (entity.serviceId == null) {
          statement.strictfp__3(32)
        } else {
          statement.return__3(32, entity.serviceId)
        }
        statement.t(33, entity.dragonflyType.toLong())
        val _tmp_2: Int = if (entity.dragonflySecure) 1 else 0
        statement.t(34, _tmp_2.toLong())
        if (entity.dragonflyService == null) {
          statement.strictfp__3(35)
        } else {
          statement.return__3(35, entity.dragonflyService)
        }
        if (entity.skeletonPicPath == null) {
          statement.strictfp__3(36)
        } else {
          statement.return__3(36, entity.skeletonPicPath)
        }
        if (entity.skeletonDarkPicPath == null) {
          statement.strictfp__3(37)
        } else {
          statement.return__3(37, entity.skeletonDarkPicPath)
        }
        if (entity.loadFailPicPath == null) {
          statement.strictfp__3(38)
        } else {
          statement.return__3(38, entity.loadFailPicPath)
        }
        if (entity.loadFailDp == null) {
          statement.strictfp__3(39)
        } else {
          statement.return__3(39, entity.loadFailDp)
        }
        statement.t(40, entity.showTitle.toLong())
        if (entity.miniAppIcon == null) {
          statement.strictfp__3(41)
        } else {
          statement.return__3(41, entity.miniAppIcon)
        }
        val _tmp_3: Int = if (entity.isDarkStyle) 1 else 0
        statement.t(42, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.showWhenLocked) 1 else 0
        statement.t(43, _tmp_4.toLong())
        if (entity.instantCardUrl == null) {
          statement.strictfp__3(44)
        } else {
          statement.return__3(44, entity.instantCardUrl)
        }
        // The WHERE clause starts at position 45. These three binds must stay in the same order as
        // `type`, `name`, `packageName` in the query text.
        statement.t(45, entity.type.toLong())
        if (entity.name == null) {
          statement.strictfp__3(46)
        } else {
          statement.return__3(46, entity.name)
        }
        if (entity.packageName == null) {
          statement.strictfp__3(47)
        } else {
          statement.return__3(47, entity.packageName)
        }
      }
    }
    // The query has no placeholders, so this helper overrides only createQuery and needs no bind
    // step.
    this.__preparedStmtOfDeleteAllCardConfigEntities = object : private__2(__db) {
      protected override fun createQuery(): String {
        val _query: String = "DELETE FROM CardConfig"
        return _query
      }
    }
  }

  /**
   * Inserts the whole list in one transaction. It returns the LongArray from
   * insertAndReturnIdsArray unchanged, so element i belongs to cardList[i] if that method keeps
   * list order.
   */
  override fun insertCardConfigEntities(cardList: List<CardConfigPO>): LongArray {
    // Room's check that a blocking DAO call is not made from inside a suspending Room transaction.
    // It runs before the transaction is opened.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertionAdapterOfCardConfigPO.insertAndReturnIdsArray(cardList)
      // This line is reached only if every insert returned normally. If an exception occurs,
      // endTransaction runs without the success mark, and none of the list's rows are kept.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // endTransaction is in finally so the transaction is always closed. It commits only when
      // setTransactionSuccessful ran first.
      __db.endTransaction()
    }
  }

  /**
   * Deletes each entity's row, matched by its key triple, inside a single transaction. It returns
   * the count reported by handleMultiple.
   */
  override fun deleteCardConfigEntities(cardList: List<CardConfigPO>): Int {
    __db.assertNotSuspendingTransaction()
    // Starts at 0 and receives a single `+=`, so the returned value is exactly handleMultiple's
    // result. An entity that matches no row adds nothing.
    var _total: Int = 0
    __db.beginTransaction()
    try {
      _total +=__deletionAdapterOfCardConfigPO.handleMultiple(cardList)
      __db.setTransactionSuccessful()
      return _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Updates each entity's row, matched by its key triple, inside one transaction. It returns the
   * total from handleMultiple, and entities with no stored row add nothing to it.
   */
  override fun updateCardConfigEntities(cardList: List<CardConfigPO>): Int {
    __db.assertNotSuspendingTransaction()
    var _total: Int = 0
    __db.beginTransaction()
    try {
      // A failure on any element skips setTransactionSuccessful. endTransaction then rolls back
      // the updates already applied to earlier elements of the list.
      _total +=__updateAdapterOfCardConfigPO.handleMultiple(cardList)
      __db.setTransactionSuccessful()
      return _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Empties the CardConfig table in one transaction and returns the Int from throws__3.
   */
  override fun deleteAllCardConfigEntities(): Int {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it goes back to the helper even when execution throws.
    val _stmt: case__2 = __preparedStmtOfDeleteAllCardConfigEntities.acquire()
    __db.beginTransaction()
    try {
      // The value returned here becomes the method's result only if nothing throws before
      // setTransactionSuccessful.
      val _result: Int = _stmt.throws__3()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteAllCardConfigEntities.release(_stmt)
    }
  }

  /**
   * Suspending read of every row whose type column equals the argument. It returns an empty list
   * when no row matches.
   */
  public override suspend fun getCardConfigEntityByType(type: Int): List<CardConfigPO> {
    val _sql: String = "SELECT * FROM CardConfig WHERE type = ?"
    // The second argument, 1, equals the number of `?` placeholders in _sql. getCardConfigEntities
    // passes 0 for its query, which has none.
    val _statement: throws__2 = throws__2.else__3(_sql, 1)
    var _argIndex: Int = 1
    // The single placeholder is filled with type widened to Long. For example, type 3 is sent as
    // 3L at index 1.
    _statement.t(_argIndex, type.toLong())
    // Created up front so that the cancel hook registered later can hold it together with the job
    // running the query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    val _callable = object : Callable<List<CardConfigPO>> {
      // Does the whole query and mapping. It may run on the caller's thread, in the inline
      // transaction branch, or as work started on the query dispatcher.
      public override fun call(): List<CardConfigPO> {
        // The cursor opened here is closed in the finally below on every path, including a failure
        // while mapping rows.
        val _cursor: Cursor = if__2.if__4(__db, _statement)
        try {
          // Column positions are looked up by name once, before the loop. Each row is then read by
          // index, which keeps working if the table's column order differs from the entity's.
          val _cursorIndexOfGroupId: Int = do__2.do__5(_cursor, "groupId")
          val _cursorIndexOfGroupTitle: Int = do__2.do__5(_cursor, "groupTitle")
          val _cursorIndexOfGroupIcon: Int = do__2.do__5(_cursor, "groupIcon")
          val _cursorIndexOfGroupOrder: Int = do__2.do__5(_cursor, "groupOrder")
          val _cursorIndexOfType: Int = do__2.do__5(_cursor, "type")
          val _cursorIndexOfName: Int = do__2.do__5(_cursor, "name")
          val _cursorIndexOfDesc: Int = do__2.do__5(_cursor, "desc")
          val _cursorIndexOfPreview: Int = do__2.do__5(_cursor, "preview")
          val _cursorIndexOfPreviewSw480: Int = do__2.do__5(_cursor, "previewSw480")
          val _cursorIndexOfSize: Int = do__2.do__5(_cursor, "size")
          val _cursorIndexOfOrderInGroup: Int = do__2.do__5(_cursor, "orderInGroup")
          val _cursorIndexOfPackageName: Int = do__2.do__5(_cursor, "packageName")
          val _cursorIndexOfComponentName: Int = do__2.do__5(_cursor, "componentName")
          val _cursorIndexOfCategory: Int = do__2.do__5(_cursor, "category")
          val _cursorIndexOfResizable: Int = do__2.do__5(_cursor, "resizable")
          val _cursorIndexOfMinUiEngineVer: Int = do__2.do__5(_cursor, "minUiEngineVer")
          val _cursorIndexOfSupportActiveUpdate: Int = do__2.do__5(_cursor, "supportActiveUpdate")
          val _cursorIndexOfMinActiveUpdateInterval: Int = do__2.do__5(_cursor,
              "minActiveUpdateInterval")
          val _cursorIndexOfUpdatePriority: Int = do__2.do__5(_cursor, "updatePriority")
          val _cursorIndexOfMaxUpdateFrequency: Int = do__2.do__5(_cursor, "maxUpdateFrequency")
          val _cursorIndexOfOperatingIcon: Int = do__2.do__5(_cursor, "operatingIcon")
          val _cursorIndexOfSettingUrl: Int = do__2.do__5(_cursor, "settingUrl")
          val _cursorIndexOfDisplayArea: Int = do__2.do__5(_cursor, "displayArea")
          val _cursorIndexOfMinWidth: Int = do__2.do__5(_cursor, "minWidth")
          val _cursorIndexOfMinHeight: Int = do__2.do__5(_cursor, "minHeight")
          val _cursorIndexOfLoadingIcon: Int = do__2.do__5(_cursor, "loadingIcon")
          val _cursorIndexOfLoadingBgIcon: Int = do__2.do__5(_cursor, "loadingBgIcon")
          val _cursorIndexOfReservedFlag: Int = do__2.do__5(_cursor, "reservedFlag")
          val _cursorIndexOfDefaultSubscribed: Int = do__2.do__5(_cursor, "defaultSubscribed")
          val _cursorIndexOfChildModel: Int = do__2.do__5(_cursor, "childModel")
          val _cursorIndexOfProtocol: Int = do__2.do__5(_cursor, "protocol")
          val _cursorIndexOfServiceId: Int = do__2.do__5(_cursor, "serviceId")
          val _cursorIndexOfDragonflyType: Int = do__2.do__5(_cursor, "dragonflyType")
          val _cursorIndexOfDragonflySecure: Int = do__2.do__5(_cursor, "dragonflySecure")
          val _cursorIndexOfDragonflyService: Int = do__2.do__5(_cursor, "dragonflyService")
          val _cursorIndexOfSkeletonPicPath: Int = do__2.do__5(_cursor, "skeletonPicPath")
          val _cursorIndexOfSkeletonDarkPicPath: Int = do__2.do__5(_cursor, "skeletonDarkPicPath")
          val _cursorIndexOfLoadFailPicPath: Int = do__2.do__5(_cursor, "loadFailPicPath")
          val _cursorIndexOfLoadFailDp: Int = do__2.do__5(_cursor, "loadFailDp")
          val _cursorIndexOfShowTitle: Int = do__2.do__5(_cursor, "showTitle")
          val _cursorIndexOfMiniAppIcon: Int = do__2.do__5(_cursor, "miniAppIcon")
          val _cursorIndexOfIsDarkStyle: Int = do__2.do__5(_cursor, "isDarkStyle")
          val _cursorIndexOfShowWhenLocked: Int = do__2.do__5(_cursor, "showWhenLocked")
          val _cursorIndexOfInstantCardUrl: Int = do__2.do__5(_cursor, "instantCardUrl")
          // Sized to the cursor's row count so the list does not grow during the loop. With zero
          // rows, the result is an empty list, never null.
          val _result: MutableList<CardConfigPO> = ArrayList<CardConfigPO>(_cursor.getCount())
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
          // The loop ends when moveToNext returns false.
          while (_cursor.moveToNext()) {
            val _item: CardConfigPO
            val _tmpGroupId: Int
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId)
            // isNull is checked first so that SQL NULL becomes Kotlin null. An empty string stored
            // in the column comes back as an empty string, not null.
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
            // Any non-zero stored value reads as true. A row holding 2 in resizable yields true,
            // just as 1 does.
            _tmpResizable = _tmp != 0
            val _tmpMinUiEngineVer: Int
            _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer)
            val _tmpSupportActiveUpdate: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate)
            _tmpSupportActiveUpdate = _tmp_1 != 0
            val _tmpMinActiveUpdateInterval: Int
            _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval)
            val _tmpUpdatePriority: Int
            _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority)
            val _tmpMaxUpdateFrequency: Int
            _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency)
            val _tmpOperatingIcon: Int
            _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon)
            val _tmpSettingUrl: String?
            if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
              _tmpSettingUrl = null
            } else {
              _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl)
            }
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
            val _tmpChildModel: Int
            _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel)
            val _tmpProtocol: Int
            _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol)
            val _tmpServiceId: String?
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId)
            }
            val _tmpDragonflyType: Int
            _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType)
            val _tmpDragonflySecure: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure)
            _tmpDragonflySecure = _tmp_2 != 0
            val _tmpDragonflyService: String?
            if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
              _tmpDragonflyService = null
            } else {
              _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService)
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
            val _tmpMiniAppIcon: String?
            if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
              _tmpMiniAppIcon = null
            } else {
              _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon)
            }
            val _tmpIsDarkStyle: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDarkStyle)
            _tmpIsDarkStyle = _tmp_3 != 0
            val _tmpShowWhenLocked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowWhenLocked)
            _tmpShowWhenLocked = _tmp_4 != 0
            val _tmpInstantCardUrl: String?
            if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
              _tmpInstantCardUrl = null
            } else {
              _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl)
            }
            // Arguments are positional and must follow the CardConfigPO constructor's parameter
            // order. Two adjacent Ints or Strings swapped here would still compile but would fill
            // the wrong fields.
            _item = CardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpChildModel,_tmpProtocol,_tmpServiceId,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpInstantCardUrl)
            _result.add(_item)
          }
          // The list is returned from inside try. The finally still closes the cursor and calls
          // public__3 before control leaves call().
          return _result
        } finally {
          _cursor.close()
          _statement.public__3()
        }
      }
    }
    // Already inside an open transaction: run the query on the current thread
    if (__db.isOpenInternal && __db.inTransaction()) {
      // Runs synchronously and returns the list directly. Inside an open transaction, moving the
      // work to another thread would leave it outside that transaction.
      return _callable.call()
    }
    // The query dispatcher is created once per database and cached in its backing field map
    val _backingFieldMap: MutableMap<String, Any> = __db.backingFieldMap
    // The key "QueryDispatcher" is shared by every caller that uses this database's backing field
    // map. Whatever is stored under it must be a jc.throws__2, or the cast below fails.
    var _queryDispatcher: Any? = _backingFieldMap["QueryDispatcher"]
    // Only the first call on a database finds no entry. That call builds the dispatcher from
    // __db.queryExecutor, and later calls reuse it.
    if (_queryDispatcher == null) {
      _queryDispatcher = g_2(__db.queryExecutor)
      _backingFieldMap["QueryDispatcher"] = _queryDispatcher
    }
    val _dispatcher: jc.throws__2 = _queryDispatcher as jc.throws__2
    // Suspends the caller until _cancellable is resumed. The list produced by the callable then
    // becomes this function's return value.
    return suspendCoroutineUninterceptedOrReturn { _continuation ->
      val _cancellable = jc.catch__2<List<CardConfigPO>>(t5.do__2.if__4(_continuation), 1)
      _cancellable.throw__2()
      // Work is started on _dispatcher with the callable and _cancellable handed over together.
      // The returned job is kept so the cancel hook below can reach it.
      val _job: o_2 = jc.case__2.do__5(h_2.new__4, _dispatcher, else__2(_callable, _cancellable, null), 2)
      // Cancelling the caller cancels both the running query and its job
      _cancellable.import__3(n.case__2(_cancellationSignal, _job))
      _cancellable.super__3()
    }
  }

  /**
   * Runs CardConfigDao's default implementation of this method inside one transaction. Every
   * database step that implementation takes is committed together, or rolled back if it throws.
   */
  public override fun deleteAndInsertInTransaction(cardList: List<CardConfigPO>): LongArray {
    __db.beginTransaction()
    try {
      // `super<CardConfigDao>` calls the interface's own body rather than this override, which
      // would otherwise recurse forever.
      val _result: LongArray = super<CardConfigDao>.deleteAndInsertInTransaction(cardList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking read of the entire table, mapped row by row in the same way as the by-type query. It
   * returns an empty list when the table is empty.
   */
  public override fun getCardConfigEntities(): List<CardConfigPO> {
    val _sql: String = "SELECT * FROM CardConfig"
    // Passes 0 because the query has no placeholders, so nothing is bound before it runs.
    val _statement: throws__2 = throws__2.else__3(_sql, 0)
    // Checked before the cursor is opened, so a call from inside a suspending transaction fails
    // before any query runs.
    __db.assertNotSuspendingTransaction()
    // The cursor is opened outside the try. If the query itself throws, there is no cursor to
    // close and the finally is not entered.
    val _cursor: Cursor = if__2.if__4(__db, _statement)
    try {
      val _cursorIndexOfGroupId: Int = do__2.do__5(_cursor, "groupId")
      val _cursorIndexOfGroupTitle: Int = do__2.do__5(_cursor, "groupTitle")
      val _cursorIndexOfGroupIcon: Int = do__2.do__5(_cursor, "groupIcon")
      val _cursorIndexOfGroupOrder: Int = do__2.do__5(_cursor, "groupOrder")
      val _cursorIndexOfType: Int = do__2.do__5(_cursor, "type")
      val _cursorIndexOfName: Int = do__2.do__5(_cursor, "name")
      val _cursorIndexOfDesc: Int = do__2.do__5(_cursor, "desc")
      val _cursorIndexOfPreview: Int = do__2.do__5(_cursor, "preview")
      val _cursorIndexOfPreviewSw480: Int = do__2.do__5(_cursor, "previewSw480")
      val _cursorIndexOfSize: Int = do__2.do__5(_cursor, "size")
      val _cursorIndexOfOrderInGroup: Int = do__2.do__5(_cursor, "orderInGroup")
      val _cursorIndexOfPackageName: Int = do__2.do__5(_cursor, "packageName")
      val _cursorIndexOfComponentName: Int = do__2.do__5(_cursor, "componentName")
      val _cursorIndexOfCategory: Int = do__2.do__5(_cursor, "category")
      val _cursorIndexOfResizable: Int = do__2.do__5(_cursor, "resizable")
      val _cursorIndexOfMinUiEngineVer: Int = do__2.do__5(_cursor, "minUiEngineVer")
      val _cursorIndexOfSupportActiveUpdate: Int = do__2.do__5(_cursor, "supportActiveUpdate")
      val _cursorIndexOfMinActiveUpdateInterval: Int = do__2.do__5(_cursor,
          "minActiveUpdateInterval")
      val _cursorIndexOfUpdatePriority: Int = do__2.do__5(_cursor, "updatePriority")
      val _cursorIndexOfMaxUpdateFrequency: Int = do__2.do__5(_cursor, "maxUpdateFrequency")
      val _cursorIndexOfOperatingIcon: Int = do__2.do__5(_cursor, "operatingIcon")
      val _cursorIndexOfSettingUrl: Int = do__2.do__5(_cursor, "settingUrl")
      val _cursorIndexOfDisplayArea: Int = do__2.do__5(_cursor, "displayArea")
      val _cursorIndexOfMinWidth: Int = do__2.do__5(_cursor, "minWidth")
      val _cursorIndexOfMinHeight: Int = do__2.do__5(_cursor, "minHeight")
      val _cursorIndexOfLoadingIcon: Int = do__2.do__5(_cursor, "loadingIcon")
      val _cursorIndexOfLoadingBgIcon: Int = do__2.do__5(_cursor, "loadingBgIcon")
      val _cursorIndexOfReservedFlag: Int = do__2.do__5(_cursor, "reservedFlag")
      val _cursorIndexOfDefaultSubscribed: Int = do__2.do__5(_cursor, "defaultSubscribed")
      val _cursorIndexOfChildModel: Int = do__2.do__5(_cursor, "childModel")
      val _cursorIndexOfProtocol: Int = do__2.do__5(_cursor, "protocol")
      val _cursorIndexOfServiceId: Int = do__2.do__5(_cursor, "serviceId")
      val _cursorIndexOfDragonflyType: Int = do__2.do__5(_cursor, "dragonflyType")
      val _cursorIndexOfDragonflySecure: Int = do__2.do__5(_cursor, "dragonflySecure")
      val _cursorIndexOfDragonflyService: Int = do__2.do__5(_cursor, "dragonflyService")
      val _cursorIndexOfSkeletonPicPath: Int = do__2.do__5(_cursor, "skeletonPicPath")
      val _cursorIndexOfSkeletonDarkPicPath: Int = do__2.do__5(_cursor, "skeletonDarkPicPath")
      val _cursorIndexOfLoadFailPicPath: Int = do__2.do__5(_cursor, "loadFailPicPath")
      val _cursorIndexOfLoadFailDp: Int = do__2.do__5(_cursor, "loadFailDp")
      val _cursorIndexOfShowTitle: Int = do__2.do__5(_cursor, "showTitle")
      val _cursorIndexOfMiniAppIcon: Int = do__2.do__5(_cursor, "miniAppIcon")
      val _cursorIndexOfIsDarkStyle: Int = do__2.do__5(_cursor, "isDarkStyle")
      val _cursorIndexOfShowWhenLocked: Int = do__2.do__5(_cursor, "showWhenLocked")
      val _cursorIndexOfInstantCardUrl: Int = do__2.do__5(_cursor, "instantCardUrl")
      // Capacity comes from the row count, matching the suspending read. No rows gives an empty
      // list, not null.
      val _result: MutableList<CardConfigPO> = ArrayList<CardConfigPO>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CardConfigPO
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
        // Any non-zero integer maps to true. For example, 1 gives true and 0 gives false.
        _tmpResizable = _tmp != 0
        val _tmpMinUiEngineVer: Int
        _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer)
        val _tmpSupportActiveUpdate: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate)
        _tmpSupportActiveUpdate = _tmp_1 != 0
        val _tmpMinActiveUpdateInterval: Int
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval)
        val _tmpUpdatePriority: Int
        _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority)
        val _tmpMaxUpdateFrequency: Int
        _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency)
        val _tmpOperatingIcon: Int
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon)
        val _tmpSettingUrl: String?
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl)
        }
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
        val _tmpChildModel: Int
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel)
        val _tmpProtocol: Int
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol)
        val _tmpServiceId: String?
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId)
        }
        val _tmpDragonflyType: Int
        _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType)
        val _tmpDragonflySecure: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure)
        _tmpDragonflySecure = _tmp_2 != 0
        val _tmpDragonflyService: String?
        if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
          _tmpDragonflyService = null
        } else {
          _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService)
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
        val _tmpMiniAppIcon: String?
        if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
          _tmpMiniAppIcon = null
        } else {
          _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon)
        }
        val _tmpIsDarkStyle: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDarkStyle)
        _tmpIsDarkStyle = _tmp_3 != 0
        val _tmpShowWhenLocked: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowWhenLocked)
        _tmpShowWhenLocked = _tmp_4 != 0
        val _tmpInstantCardUrl: String?
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _tmpInstantCardUrl = null
        } else {
          _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl)
        }
        // Same positional constructor call as in the by-type read. A field added to CardConfigPO
        // must be added in the same position to both calls and to both bind methods.
        _item = CardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpChildModel,_tmpProtocol,_tmpServiceId,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpInstantCardUrl)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before public__3 is called on the statement, and both steps run even
      // when mapping throws.
      _cursor.close()
      _statement.public__3()
    }
  }

  /**
   * Holds the static hook that reports converter classes for this DAO.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()
  }
}
