/*
 * Stores and reads card configuration rows in the Room table CardConfig, mapping each CardConfigPO
 * field to one of 46 columns and back. The constructor builds four reusable statements: an
 * insert-or-replace, a delete and an update that both pick a row by type, name and packageName,
 * and a delete of every row. The write methods run these statements between beginTransaction and
 * endTransaction, so a batch either commits whole or rolls back whole. The two list queries look
 * up column positions by name once, then rebuild each row into a CardConfigPO, turning 0/1
 * integers back into booleans and passing the cardMaintain text through the same
 * CardMaintainConverters instance used for writing. The blocking methods first call
 * assertNotSuspendingTransaction before touching the database.
 */
package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.oplus.ums.card.configuration.data.convert.CardMaintainConverters;
import com.oplus.ums.card.configuration.data.po.CardConfigPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Each public method here is one DAO operation on __db. Write methods wrap an adapter or shared
 * statement in a transaction, and read methods map a cursor row by row. The adapters are created
 * once in the constructor and reused by every call on the instance.
 */
public final class CardConfigDao_Impl implements CardConfigDao {
  /**
   * One converter instance serves the insert and update binders and both queries, so cardMaintain
   * is always written with appLimitToJson and read back with jsonToAppLimit from this same object.
   */
  private final CardMaintainConverters __cardMaintainConverters = new CardMaintainConverters();

  /**
   * Every statement and transaction goes through this database, and the adapters below are built
   * on it, so their statements run inside the transactions the methods open here.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertCardConfigEntities; it holds the INSERT OR REPLACE text and the binder that
   * fills all 46 placeholders from one entity.
   */
  private final EntityInsertionAdapter<CardConfigPO> __insertionAdapterOfCardConfigPO;

  /**
   * Picks the row to remove by type, name and packageName only; every other field of the passed
   * entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CardConfigPO> __deletionAdapterOfCardConfigPO;

  /**
   * Rewrites every column of the row whose type, name and packageName equal the entity's; used
   * only by updateCardConfigEntities.
   */
  private final EntityDeletionOrUpdateAdapter<CardConfigPO> __updateAdapterOfCardConfigPO;

  /**
   * Takes no arguments, so callers only have to pair acquire with release around each execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCardConfigEntities;

  /**
   * Only builds statement factories. No SQL runs here; each statement is compiled when an adapter
   * or the shared statement first acquires it.
   */
  public CardConfigDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardConfigPO = new EntityInsertionAdapter<CardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a unique or primary key
        // removes the old row and inserts this one, so inserting a card that is already stored
        // overwrites it instead of throwing. The order of this column list sets the placeholder
        // numbers used in bind below, from groupId at 1 to cardMaintain at 46.
        return "INSERT OR REPLACE INTO `CardConfig` (`groupId`,`groupTitle`,`groupIcon`,`groupOrder`,`type`,`name`,`desc`,`preview`,`previewSw480`,`size`,`orderInGroup`,`packageName`,`componentName`,`category`,`resizable`,`minUiEngineVer`,`supportActiveUpdate`,`minActiveUpdateInterval`,`updatePriority`,`maxUpdateFrequency`,`operatingIcon`,`settingUrl`,`displayArea`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`reservedFlag`,`defaultSubscribed`,`childModel`,`protocol`,`serviceId`,`dragonflyType`,`dragonflySecure`,`dragonflyService`,`skeletonPicPath`,`skeletonDarkPicPath`,`loadFailPicPath`,`loadFailDp`,`showTitle`,`miniAppIcon`,`isDarkStyle`,`showWhenLocked`,`instantCardUrl`,`identification`,`cardMaintain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list above exactly. Adding or moving a
      // column means renumbering every later bind call here and in the update binder, which uses
      // the same numbers for its SET part.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final CardConfigPO entity) {
        stmt.bindLong(1, (long) entity.getGroupId());
        // Nullable strings take the bindNull branch because bindString does not accept null. The
        // int and boolean fields are primitives and are bound directly.
        if (entity.getGroupTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getGroupTitle());
        }
        if (entity.getGroupIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGroupIcon());
        }
        stmt.bindLong(4, (long) entity.getGroupOrder());
        stmt.bindLong(5, (long) entity.getType());
        if (entity.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getName());
        }
        if (entity.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDesc());
        }
        if (entity.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPreview());
        }
        if (entity.getPreviewSw480() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getPreviewSw480());
        }
        stmt.bindLong(10, (long) entity.getSize());
        stmt.bindLong(11, (long) entity.getOrderInGroup());
        if (entity.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getPackageName());
        }
        if (entity.getComponentName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getComponentName());
        }
        stmt.bindLong(14, (long) entity.getCategory());
        // Booleans are stored as 1 or 0 in an integer column; both queries turn any nonzero value
        // back into true.
        stmt.bindLong(15, entity.getResizable() ? 1L : 0L);
        stmt.bindLong(16, (long) entity.getMinUiEngineVer());
        stmt.bindLong(17, entity.getSupportActiveUpdate() ? 1L : 0L);
        stmt.bindLong(18, (long) entity.getMinActiveUpdateInterval());
        stmt.bindLong(19, (long) entity.getUpdatePriority());
        stmt.bindLong(20, (long) entity.getMaxUpdateFrequency());
        stmt.bindLong(21, (long) entity.getOperatingIcon());
        if (entity.getSettingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getSettingUrl());
        }
        stmt.bindLong(23, (long) entity.getDisplayArea());
        stmt.bindLong(24, (long) entity.getMinWidth());
        stmt.bindLong(25, (long) entity.getMinHeight());
        if (entity.getLoadingIcon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getLoadingIcon());
        }
        if (entity.getLoadingBgIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getLoadingBgIcon());
        }
        stmt.bindLong(28, (long) entity.getReservedFlag());
        // defaultSubscribed is an int field, so its value is stored as it is rather than narrowed
        // to 1 or 0 like the boolean flags.
        stmt.bindLong(29, (long) entity.getDefaultSubscribed());
        stmt.bindLong(30, (long) entity.getChildModel());
        stmt.bindLong(31, (long) entity.getProtocol());
        if (entity.getServiceId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getServiceId());
        }
        stmt.bindLong(33, (long) entity.getDragonflyType());
        stmt.bindLong(34, entity.getDragonflySecure() ? 1L : 0L);
        if (entity.getDragonflyService() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getDragonflyService());
        }
        if (entity.getSkeletonPicPath() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getSkeletonPicPath());
        }
        if (entity.getSkeletonDarkPicPath() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getSkeletonDarkPicPath());
        }
        if (entity.getLoadFailPicPath() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getLoadFailPicPath());
        }
        if (entity.getLoadFailDp() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getLoadFailDp());
        }
        // showTitle is also an int field, unlike isDarkStyle and showWhenLocked just after it, so
        // any value it holds is stored unchanged.
        stmt.bindLong(40, (long) entity.getShowTitle());
        if (entity.getMiniAppIcon() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, entity.getMiniAppIcon());
        }
        stmt.bindLong(42, entity.isDarkStyle() ? 1L : 0L);
        stmt.bindLong(43, entity.getShowWhenLocked() ? 1L : 0L);
        if (entity.getInstantCardUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, entity.getInstantCardUrl());
        }
        if (entity.getIdentification() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getIdentification());
        }
        // cardMaintain cannot be bound as it is, so the converter first turns it into a string.
        // Whatever the converter returns, including null, picks between bindString and bindNull at
        // placeholder 46.
        final String _tmp = CardConfigDao_Impl.this.__cardMaintainConverters.appLimitToJson(entity.getCardMaintain());
        if (_tmp == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCardConfigPO = new EntityDeletionOrUpdateAdapter<CardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when type, name and packageName all match. A null name or
        // packageName is bound as NULL, and because = never matches NULL in SQL, such an entity
        // deletes nothing.
        return "DELETE FROM `CardConfig` WHERE `type` = ? AND `name` = ? AND `packageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CardConfigPO entity) {
        // Bind order must follow the WHERE clause: type at 1, name at 2, packageName at 3.
        stmt.bindLong(1, (long) entity.getType());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getPackageName());
        }
      }
    };
    this.__updateAdapterOfCardConfigPO = new EntityDeletionOrUpdateAdapter<CardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. In
        // updateCardConfigEntities that exception skips setTransactionSuccessful, so every update
        // in the batch rolls back. The SET list rewrites all 46 columns, including the three key
        // columns.
        return "UPDATE OR ABORT `CardConfig` SET `groupId` = ?,`groupTitle` = ?,`groupIcon` = ?,`groupOrder` = ?,`type` = ?,`name` = ?,`desc` = ?,`preview` = ?,`previewSw480` = ?,`size` = ?,`orderInGroup` = ?,`packageName` = ?,`componentName` = ?,`category` = ?,`resizable` = ?,`minUiEngineVer` = ?,`supportActiveUpdate` = ?,`minActiveUpdateInterval` = ?,`updatePriority` = ?,`maxUpdateFrequency` = ?,`operatingIcon` = ?,`settingUrl` = ?,`displayArea` = ?,`minWidth` = ?,`minHeight` = ?,`loadingIcon` = ?,`loadingBgIcon` = ?,`reservedFlag` = ?,`defaultSubscribed` = ?,`childModel` = ?,`protocol` = ?,`serviceId` = ?,`dragonflyType` = ?,`dragonflySecure` = ?,`dragonflyService` = ?,`skeletonPicPath` = ?,`skeletonDarkPicPath` = ?,`loadFailPicPath` = ?,`loadFailDp` = ?,`showTitle` = ?,`miniAppIcon` = ?,`isDarkStyle` = ?,`showWhenLocked` = ?,`instantCardUrl` = ?,`identification` = ?,`cardMaintain` = ? WHERE `type` = ? AND `name` = ? AND `packageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CardConfigPO entity) {
        // Placeholders 1 to 46 repeat the insert binder's order for the SET values; 47 to 49 bind
        // the key for the WHERE clause.
        stmt.bindLong(1, (long) entity.getGroupId());
        if (entity.getGroupTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getGroupTitle());
        }
        if (entity.getGroupIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGroupIcon());
        }
        stmt.bindLong(4, (long) entity.getGroupOrder());
        stmt.bindLong(5, (long) entity.getType());
        if (entity.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getName());
        }
        if (entity.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDesc());
        }
        if (entity.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPreview());
        }
        if (entity.getPreviewSw480() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getPreviewSw480());
        }
        stmt.bindLong(10, (long) entity.getSize());
        stmt.bindLong(11, (long) entity.getOrderInGroup());
        if (entity.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getPackageName());
        }
        if (entity.getComponentName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getComponentName());
        }
        stmt.bindLong(14, (long) entity.getCategory());
        stmt.bindLong(15, entity.getResizable() ? 1L : 0L);
        stmt.bindLong(16, (long) entity.getMinUiEngineVer());
        stmt.bindLong(17, entity.getSupportActiveUpdate() ? 1L : 0L);
        stmt.bindLong(18, (long) entity.getMinActiveUpdateInterval());
        stmt.bindLong(19, (long) entity.getUpdatePriority());
        stmt.bindLong(20, (long) entity.getMaxUpdateFrequency());
        stmt.bindLong(21, (long) entity.getOperatingIcon());
        if (entity.getSettingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getSettingUrl());
        }
        stmt.bindLong(23, (long) entity.getDisplayArea());
        stmt.bindLong(24, (long) entity.getMinWidth());
        stmt.bindLong(25, (long) entity.getMinHeight());
        if (entity.getLoadingIcon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getLoadingIcon());
        }
        if (entity.getLoadingBgIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getLoadingBgIcon());
        }
        stmt.bindLong(28, (long) entity.getReservedFlag());
        stmt.bindLong(29, (long) entity.getDefaultSubscribed());
        stmt.bindLong(30, (long) entity.getChildModel());
        stmt.bindLong(31, (long) entity.getProtocol());
        if (entity.getServiceId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getServiceId());
        }
        stmt.bindLong(33, (long) entity.getDragonflyType());
        stmt.bindLong(34, entity.getDragonflySecure() ? 1L : 0L);
        if (entity.getDragonflyService() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getDragonflyService());
        }
        if (entity.getSkeletonPicPath() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getSkeletonPicPath());
        }
        if (entity.getSkeletonDarkPicPath() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getSkeletonDarkPicPath());
        }
        if (entity.getLoadFailPicPath() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getLoadFailPicPath());
        }
        if (entity.getLoadFailDp() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getLoadFailDp());
        }
        stmt.bindLong(40, (long) entity.getShowTitle());
        if (entity.getMiniAppIcon() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, entity.getMiniAppIcon());
        }
        stmt.bindLong(42, entity.isDarkStyle() ? 1L : 0L);
        stmt.bindLong(43, entity.getShowWhenLocked() ? 1L : 0L);
        if (entity.getInstantCardUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, entity.getInstantCardUrl());
        }
        if (entity.getIdentification() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getIdentification());
        }
        final String _tmp = CardConfigDao_Impl.this.__cardMaintainConverters.appLimitToJson(entity.getCardMaintain());
        if (_tmp == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp);
        }
        // The WHERE key comes from the same entity as the SET values, so the statement can only
        // reach the row whose key already equals the entity's, and it cannot change a stored key.
        // For example, an entity with type 2 binds 2 at both placeholder 5 and placeholder 47.
        stmt.bindLong(47, (long) entity.getType());
        if (entity.getName() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, entity.getName());
        }
        if (entity.getPackageName() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, entity.getPackageName());
        }
      }
    };
    // Shared so that repeated deleteAllCardConfigEntities calls reuse one compiled statement
    // instead of compiling a new one each time.
    this.__preparedStmtOfDeleteAllCardConfigEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CardConfig";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction and returns one row ID per entity, in list order; an
   * empty list gives an empty array. Because of OR REPLACE, an entity whose key is already stored
   * replaces that row and still gets an ID.
   */
  @Override
  public long[] insertCardConfigEntities(final List<CardConfigPO> cardList) {
    // Throws at once if the calling thread is inside a suspending transaction, because this
    // blocking call opens its own transaction on __db.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final long[] _result = this.__insertionAdapterOfCardConfigPO.insertAndReturnIdsArray(cardList);
      // Marking success before endTransaction is what commits. If the adapter throws partway
      // through the list, this line is skipped and the finally block rolls back every row inserted
      // so far.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the total number of rows changed across the whole list. An entity with no matching row
   * adds 0 rather than failing, so a result smaller than cardList.size() means some cards were not
   * stored.
   */
  @Override
  public int updateCardConfigEntities(final List<CardConfigPO> cardList) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per entity and adds up the affected-row counts; for
      // example, three entities of which two match give 2.
      _total +=__updateAdapterOfCardConfigPO.handleMultiple(cardList);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Counts the rows removed across the list in one transaction. An entity with no match adds 0. If
   * the same key appears twice, the first removes the row and the repeat adds 0, so two such
   * entities give 1.
   */
  @Override
  public int deleteCardConfigEntities(final List<CardConfigPO> cardList) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfCardConfigPO.handleMultiple(cardList);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction and returns how many rows were removed.
   */
  @Override
  public int deleteAllCardConfigEntities() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder here and handed back in the finally block
    // after endTransaction, so it is released whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllCardConfigEntities.acquire();
    // The transaction starts only after acquire, so if acquire throws, no transaction is left
    // open.
    this.__db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 12 for a table holding 12 cards and 0 for
      // an empty table.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAllCardConfigEntities.release(_stmt);
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  @Override
  public long[] deleteAndInsertInTransaction(final List<CardConfigPO> cardList) {
    // beginTransaction nests, so any transactions opened by DAO calls made from the default
    // implementation join this outer one and commit only when it is marked successful. If the call
    // throws, the success mark below is skipped and all of its changes roll back together.
    this.__db.beginTransaction();
    try {
      // Passes this instance, so any DAO methods the default implementation calls run on the same
      // database and inside the transaction opened above.
      final long[] _result = CardConfigDao.DefaultImpls.deleteAndInsertInTransaction(this, cardList);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns every row whose type equals the argument as a new list. No match gives an empty list,
   * never null.
   */
  @Override
  public List<CardConfigPO> getCardConfigEntityByType(final int type) {
    final String _sql = "SELECT * FROM CardConfig WHERE type = ?";
    // Takes a query object from Room's pool, sized for one argument. It must be released
    // afterwards, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long; placeholder 1 is the only argument.
    _statement.bindLong(_argIndex, type);
    this.__db.assertNotSuspendingTransaction();
    // false keeps the cursor as returned instead of copying it, and null passes no cancellation
    // signal. The read runs outside any transaction this method opens.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so no row needs a name
      // lookup and the table's physical column order does not matter. getColumnIndexOrThrow throws
      // if SELECT * lacks a column, so a schema missing any of the 46 fails before any row is
      // built.
      final int _index_id = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _index_title = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _index_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _index_order = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _index_cardType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _index_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _index_desc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _index_preview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _index_previewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _index_size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _index_cardOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _index_packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _index_componentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _index_category = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _index_resizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _index_minUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _index_supportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _index_minActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _index_updatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _index_frequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      // _index_status holds the position of the operatingIcon column; its value feeds
      // _tmpOperatingIcon below.
      final int _index_status = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _index_settingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _index_displayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _index_minWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _index_minHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _index_loadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _index_loadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _index_reservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _index_defaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _index_childModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _index_protocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _index_serviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      // _index_originalPackageName holds the position of the dragonflyType column; its value feeds
      // _tmpDragonflyType below.
      final int _index_originalPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _index_dragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _index_dragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _index_skeletionPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _index_skeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _index_loadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _index_loadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _index_showTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _index_miniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _index_isDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _index_lockVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _index_instantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _index_identification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _index_appLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // Presized to the row count so the list does not grow while it fills. The count only sets
      // capacity, and the list starts empty.
      final List<CardConfigPO> _result = new ArrayList<CardConfigPO>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop and returns the
      // empty list.
      while(_cursor.moveToNext()) {
        final CardConfigPO _item;
        final int _tmpId;
        // Primitive fields cannot hold null, so integer columns are read with getInt alone. Each
        // string column checks isNull first, so SQL NULL comes back as Java null and not as a
        // string.
        _tmpId = _cursor.getInt(_index_id);
        final String _tmpTitle;
        if (_cursor.isNull(_index_title)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_index_title);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_index_icon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_index_icon);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_index_order);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_index_cardType);
        final String _tmpName;
        if (_cursor.isNull(_index_name)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_index_name);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_index_desc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_index_desc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_index_preview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_index_preview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_index_previewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_index_previewSw480);
        }
        final int _tmpFa;
        _tmpFa = _cursor.getInt(_index_size);
        final int _tmpSuffix;
        _tmpSuffix = _cursor.getInt(_index_cardOrder);
        final String _tmpPackageName;
        if (_cursor.isNull(_index_packageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_index_packageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_index_componentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_index_componentName);
        }
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_index_category);
        final boolean _tmpResizable;
        // Boolean columns are read as an int first, because Cursor has no boolean getter.
        final int _tmp;
        _tmp = _cursor.getInt(_index_resizable);
        // Reverses the binders' 1/0 encoding; any nonzero stored value becomes true.
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_index_minUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_index_supportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_index_minActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_index_updatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_index_frequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_index_status);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_index_settingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_index_settingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_index_displayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_index_minWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_index_minHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_index_loadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_index_loadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_index_loadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_index_loadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_index_reservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_index_defaultSubscribed);
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_index_childModel);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_index_protocol);
        final String _tmpServiceId;
        if (_cursor.isNull(_index_serviceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_index_serviceId);
        }
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_index_originalPackageName);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_index_dragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_index_dragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_index_dragonflyService);
        }
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_index_skeletionPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_index_skeletionPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_index_skeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_index_skeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_index_loadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_index_loadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_index_loadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_index_loadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_index_showTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_index_miniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_index_miniAppIcon);
        }
        final boolean _tmpDarkStyle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_index_isDarkStyle);
        _tmpDarkStyle = _tmp_3 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_index_lockVisible);
        _tmpShowWhenLocked = _tmp_4 != 0;
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_index_instantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_index_instantCardUrl);
        }
        final String _tmpIdentification;
        if (_cursor.isNull(_index_identification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_index_identification);
        }
        // The cardMaintain text is read as a string, or as null for SQL NULL, before the converter
        // sees it.
        final String _tmp_5;
        if (_cursor.isNull(_index_appLimit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_index_appLimit);
        }
        final com.oplus.ums.card.configuration.data.vo.CardMaintainVo _tmpAppLimit;
        // Goes back through the same converter instance used for writing, so the stored text and
        // the rebuilt object use one format; what a null string turns into is decided by
        // jsonToAppLimit.
        _tmpAppLimit = __cardMaintainConverters.jsonToAppLimit(_tmp_5);
        // Arguments are positional. They must keep the constructor's order, which matches the
        // insert column list from groupId first to cardMaintain last, 46 in all. Swapping two
        // values of the same type here would not be caught at compile time.
        _item = new CardConfigPO(_tmpId,_tmpTitle,_tmpIcon,_tmpOrder,_tmpCardType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpFa,_tmpSuffix,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpChildModel,_tmpProtocol,_tmpServiceId,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpDarkStyle,_tmpShowWhenLocked,_tmpInstantCardUrl,_tmpIdentification,_tmpAppLimit);
        _result.add(_item);
      }
      // The returned list belongs to the caller; the cursor it came from is closed before the
      // method returns.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same mapping as getCardConfigEntityByType but without a WHERE clause, so it returns
   * every row, in no set order because the query has no ORDER BY. When a column changes, both
   * mapping blocks must change the same way.
   */
  @Override
  public List<CardConfigPO> getCardConfigEntities() {
    final String _sql = "SELECT * FROM CardConfig";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // The same by-name lookups as in the typed query; a missing column throws here before any
      // row is read.
      final int _index_id = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _index_title = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _index_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _index_order = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _index_cardType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _index_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _index_desc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _index_preview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _index_previewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _index_size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _index_cardOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _index_packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _index_componentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _index_category = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _index_resizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _index_minUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _index_supportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _index_minActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _index_updatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _index_frequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      final int _index_status = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _index_settingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _index_displayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _index_minWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _index_minHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _index_loadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _index_loadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _index_reservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _index_defaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _index_childModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _index_protocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _index_serviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _index_originalPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _index_dragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _index_dragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _index_skeletionPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _index_skeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _index_loadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _index_loadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _index_showTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _index_miniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _index_isDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _index_lockVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _index_instantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _index_identification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _index_appLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // Presized to the row count; an empty table leaves the loop unentered and returns an empty
      // list.
      final List<CardConfigPO> _result = new ArrayList<CardConfigPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardConfigPO _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_index_id);
        final String _tmpTitle;
        if (_cursor.isNull(_index_title)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_index_title);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_index_icon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_index_icon);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_index_order);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_index_cardType);
        final String _tmpName;
        if (_cursor.isNull(_index_name)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_index_name);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_index_desc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_index_desc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_index_preview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_index_preview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_index_previewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_index_previewSw480);
        }
        final int _tmpFa;
        _tmpFa = _cursor.getInt(_index_size);
        final int _tmpSuffix;
        _tmpSuffix = _cursor.getInt(_index_cardOrder);
        final String _tmpPackageName;
        if (_cursor.isNull(_index_packageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_index_packageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_index_componentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_index_componentName);
        }
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_index_category);
        final boolean _tmpResizable;
        final int _tmp;
        _tmp = _cursor.getInt(_index_resizable);
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_index_minUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_index_supportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_index_minActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_index_updatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_index_frequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_index_status);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_index_settingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_index_settingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_index_displayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_index_minWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_index_minHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_index_loadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_index_loadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_index_loadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_index_loadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_index_reservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_index_defaultSubscribed);
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_index_childModel);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_index_protocol);
        final String _tmpServiceId;
        if (_cursor.isNull(_index_serviceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_index_serviceId);
        }
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_index_originalPackageName);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_index_dragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_index_dragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_index_dragonflyService);
        }
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_index_skeletionPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_index_skeletionPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_index_skeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_index_skeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_index_loadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_index_loadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_index_loadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_index_loadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_index_showTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_index_miniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_index_miniAppIcon);
        }
        final boolean _tmpDarkStyle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_index_isDarkStyle);
        _tmpDarkStyle = _tmp_3 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_index_lockVisible);
        _tmpShowWhenLocked = _tmp_4 != 0;
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_index_instantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_index_instantCardUrl);
        }
        final String _tmpIdentification;
        if (_cursor.isNull(_index_identification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_index_identification);
        }
        final String _tmp_5;
        if (_cursor.isNull(_index_appLimit)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_index_appLimit);
        }
        final com.oplus.ums.card.configuration.data.vo.CardMaintainVo _tmpAppLimit;
        _tmpAppLimit = __cardMaintainConverters.jsonToAppLimit(_tmp_5);
        // Same positional argument order as the typed query's constructor call, groupId first and
        // cardMaintain last.
        _item = new CardConfigPO(_tmpId,_tmpTitle,_tmpIcon,_tmpOrder,_tmpCardType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpFa,_tmpSuffix,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpChildModel,_tmpProtocol,_tmpServiceId,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpDarkStyle,_tmpShowWhenLocked,_tmpInstantCardUrl,_tmpIdentification,_tmpAppLimit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows in the table without loading them; an empty table gives 0.
   */
  @Override
  public int getCardConfigCount() {
    final String _sql = "SELECT COUNT(*) FROM CardConfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      // Without GROUP BY, COUNT(*) yields one row, so the value is read from column 0 of the first
      // row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback for a cursor with no rows, giving the same 0 as an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists type converters that must be supplied from outside; it is empty because
   * CardMaintainConverters is built directly in the field at the top of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
