/*
 * Maps RawCardConfigPO objects to rows of the CloudCardConfig SQLite table and back, using Room's
 * adapter, statement and cursor helpers. The constructor builds an insert-or-replace adapter,
 * delete and update adapters that find rows by type and priority, and a shared statement that
 * deletes everything. Each write method opens a transaction on the one database handle, so a
 * failing entity rolls back its whole batch. Each list query looks up the column indexes once,
 * then walks the cursor and rebuilds every row through a 56-argument constructor. Three converter
 * instances turn lists and nested objects into strings and back.
 */
package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.ums.card.configuration.data.convert.AppLimitConverters;
import com.oplus.ums.card.configuration.data.convert.AppVersionListConverters;
import com.oplus.ums.card.configuration.data.convert.CardMaintainConverters;
import com.oplus.ums.card.configuration.data.entity.AppLimitVO;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;
import com.oplus.ums.card.configuration.data.vo.CardMaintainVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

/**
 * Implements the CloudCardConfigDao contract against one RoomDatabase. The same 56 columns appear
 * in four places: named in the insert and update SQL, bound by index in both bind methods, looked
 * up by name in the four list queries, and passed by position to the RawCardConfigPO constructor.
 * Adding, dropping or reordering a column means editing all of these places together. If they
 * drift apart, values land in the wrong column, and when the two columns share a Java type there
 * is no compile error.
 */
public final class CloudCardConfigDao_Impl implements CloudCardConfigDao {
  /**
   * Database handle passed in by Room. The adapters, the shared statement and every query use it,
   * and the write methods open and close their transactions on it, so all of them share its
   * connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Batch insert helper whose SQL and binding are set up in the constructor. For each entity in a
   * list it rebinds the same compiled statement and executes it.
   */
  private final EntityInsertionAdapter<RawCardConfigPO> __insertionAdapterOfRawCardConfigPO;

  /**
   * Delete helper that binds only an entity's type and priority. Any two objects with equal values
   * in those two fields therefore delete the same rows.
   */
  private final EntityDeletionOrUpdateAdapter<RawCardConfigPO> __deletionAdapterOfRawCardConfigPO;

  /**
   * Update helper that rewrites all 56 columns of the rows matching an entity's type and priority.
   * It only changes rows that already exist, so an entity with no matching row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<RawCardConfigPO> __updateAdapterOfRawCardConfigPO;

  /**
   * Parameterless statement that empties the table. It is held as a shared statement so its
   * compiled form can be reused across calls instead of being prepared each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllClodCardConfigEntities;

  /**
   * Converts the appVersionLimitList field between a List<String> and a single TEXT value. One
   * instance serves both bind methods and every read loop, so what listToString writes is exactly
   * what stringToList is handed on the next read.
   */
  private final AppVersionListConverters __appVersionListConverters = new AppVersionListConverters();

  /**
   * Turns the appLimit field into a JSON string for storage through appLimitToJson, and back into
   * an AppLimitVO on read through jsonToAppLimit.
   */
  private final AppLimitConverters __appLimitConverters = new AppLimitConverters();

  /**
   * Handles the cardMaintain field, a CardMaintainVo. It does this through its appLimitToJson
   * method on the write path and its jsonToAppLimit method on the read path.
   */
  private final CardMaintainConverters __cardMaintainConverters = new CardMaintainConverters();

  /**
   * Only builds the helper objects; no SQL runs here. Each adapter hands over its SQL text through
   * createQuery when its statement is first acquired. The converter fields above are already set,
   * because field initialisers run before this constructor body.
   */
  public CloudCardConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. For each entity, the same compiled INSERT is filled in by bind below and
    // executed. Bind therefore sets all 56 placeholders for every entity, writing an explicit NULL
    // wherever a value is absent.
    this.__insertionAdapterOfRawCardConfigPO = new EntityInsertionAdapter<RawCardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row colliding with an existing row on a unique constraint of the
        // table replaces that row instead of failing the batch. The placeholder in position n
        // receives the value for the column in position n of the list, 56 in all, and bind fills
        // them in that order.
        return "INSERT OR REPLACE INTO `CloudCardConfig` (`groupId`,`groupTitle`,`groupIcon`,`groupOrder`,`type`,`name`,`desc`,`preview`,`previewSw480`,`size`,`orderInGroup`,`packageName`,`componentName`,`category`,`resizable`,`minUiEngineVer`,`supportActiveUpdate`,`minActiveUpdateInterval`,`updatePriority`,`maxUpdateFrequency`,`operatingIcon`,`settingUrl`,`displayArea`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`reservedFlag`,`defaultSubscribed`,`protocol`,`dragonflyType`,`dragonflySecure`,`dragonflyService`,`instantCardUrl`,`instantId`,`instantUrl`,`instantAccountBindUrl`,`instantProviderId`,`instantProviderName`,`childModel`,`instantMinEngineVer`,`priority`,`serviceId`,`appVersionLimitOperation`,`appVersionLimitList`,`skeletonPicPath`,`skeletonDarkPicPath`,`loadFailPicPath`,`loadFailDp`,`showTitle`,`miniAppIcon`,`isDarkStyle`,`showWhenLocked`,`identification`,`appLimit`,`cardMaintain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawCardConfigPO value) {
        // groupId is an int and is widened to long, because the statement only offers bindLong for
        // integer values. Every int field below follows the same path and never binds NULL.
        stmt.bindLong(1, value.getGroupId());
        // Nullable text fields are checked first because bindString does not accept a null value.
        // A null getter result is stored as SQL NULL, and the read loops turn NULL back into null.
        // So null survives the round trip, and an empty string comes back as an empty string.
        if (value.getGroupTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupTitle());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupIcon());
        }
        // groupOrder and type take indexes 4 and 5. type is one of the two fields the delete and
        // update adapters match rows on, and getCardConfigEntityByType filters on it.
        stmt.bindLong(4, value.getGroupOrder());
        stmt.bindLong(5, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPreview());
        }
        if (value.getPreviewSw480() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPreviewSw480());
        }
        // size and orderInGroup are plain ints at indexes 10 and 11, written without any null
        // handling.
        stmt.bindLong(10, value.getSize());
        stmt.bindLong(11, value.getOrderInGroup());
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
        if (value.getComponentName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComponentName());
        }
        // category is stored as a plain integer. getCloudCardConfigByCategory filters on this
        // exact column, so the value bound here is what that query compares against.
        stmt.bindLong(14, value.getCategory());
        final int _tmp;
        // SQLite has no boolean type, so resizable is stored as 1 for true and 0 for false. The
        // readers map it back with a != 0 test.
        _tmp = value.getResizable() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getMinUiEngineVer());
        final int _tmp_1;
        _tmp_1 = value.getSupportActiveUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.getMinActiveUpdateInterval());
        stmt.bindLong(19, value.getUpdatePriority());
        stmt.bindLong(20, value.getMaxUpdateFrequency());
        stmt.bindLong(21, value.getOperatingIcon());
        if (value.getSettingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSettingUrl());
        }
        // displayArea, minWidth and minHeight are consecutive ints at indexes 23 to 25. Their
        // positions must match the INSERT column list exactly.
        stmt.bindLong(23, value.getDisplayArea());
        stmt.bindLong(24, value.getMinWidth());
        stmt.bindLong(25, value.getMinHeight());
        if (value.getLoadingIcon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLoadingIcon());
        }
        if (value.getLoadingBgIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLoadingBgIcon());
        }
        // reservedFlag and defaultSubscribed are ints, not booleans, so they are stored as their
        // raw values with no 1/0 mapping.
        stmt.bindLong(28, value.getReservedFlag());
        stmt.bindLong(29, value.getDefaultSubscribed());
        stmt.bindLong(30, value.getProtocol());
        stmt.bindLong(31, value.getDragonflyType());
        final int _tmp_2;
        // dragonflySecure uses the same encoding as resizable: true binds 1 and false binds 0 at
        // index 32.
        _tmp_2 = value.getDragonflySecure() ? 1 : 0;
        stmt.bindLong(32, _tmp_2);
        if (value.getDragonflyService() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDragonflyService());
        }
        if (value.getInstantCardUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getInstantCardUrl());
        }
        stmt.bindLong(35, value.getInstantId());
        if (value.getInstantUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getInstantUrl());
        }
        if (value.getInstantAccountBindUrl() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getInstantAccountBindUrl());
        }
        stmt.bindLong(38, value.getInstantProviderId());
        if (value.getInstantProviderName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInstantProviderName());
        }
        stmt.bindLong(40, value.getChildModel());
        stmt.bindLong(41, value.getInstantMinEngineVer());
        // priority is the second field the delete and update adapters match on, alongside type at
        // index 5. Here the insert writes it like any other int, at index 42.
        stmt.bindLong(42, value.getPriority());
        if (value.getServiceId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getServiceId());
        }
        stmt.bindLong(44, value.getAppVersionLimitOperation());
        // The list field is flattened into one string by the converter before binding. If the
        // converter returns null, the column gets SQL NULL, so the null check applies to the
        // converted value, not to the list itself.
        final String _tmp_3 = __appVersionListConverters.listToString(value.getAppVersionLimitList());
        if (_tmp_3 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_3);
        }
        if (value.getSkeletonPicPath() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSkeletonPicPath());
        }
        if (value.getSkeletonDarkPicPath() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSkeletonDarkPicPath());
        }
        if (value.getLoadFailPicPath() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLoadFailPicPath());
        }
        if (value.getLoadFailDp() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getLoadFailDp());
        }
        // showTitle is an int column, not a boolean one, so it is bound as its raw value with no
        // 1/0 mapping.
        stmt.bindLong(50, value.getShowTitle());
        if (value.getMiniAppIcon() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getMiniAppIcon());
        }
        final int _tmp_4;
        // isDarkStyle is read through an is-prefixed getter, unlike the other booleans, but it is
        // encoded the same way. For example, a dark card binds 1 at index 52 and a light one binds
        // 0.
        _tmp_4 = value.isDarkStyle() ? 1 : 0;
        stmt.bindLong(52, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getShowWhenLocked() ? 1 : 0;
        stmt.bindLong(53, _tmp_5);
        if (value.getIdentification() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getIdentification());
        }
        // appLimit is serialised to JSON by its converter. A null result becomes SQL NULL, just as
        // for plain text fields.
        final String _tmp_6 = __appLimitConverters.appLimitToJson(value.getAppLimit());
        if (_tmp_6 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_6);
        }
        // cardMaintain fills the 56th and last placeholder. It goes through
        // CardMaintainConverters, and the resulting string is bound, or NULL-bound, the same way
        // as appLimit.
        final String _tmp_7 = __cardMaintainConverters.appLimitToJson(value.getCardMaintain());
        if (_tmp_7 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_7);
        }
      }
    };
    // Delete adapter. handleMultiple binds and runs this DELETE once per entity and adds up the
    // affected-row counts.
    this.__deletionAdapterOfRawCardConfigPO = new EntityDeletionOrUpdateAdapter<RawCardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // Rows are found only by type and priority, so one entity deletes every row carrying that
        // pair. If the table holds several such rows, they all go.
        return "DELETE FROM `CloudCardConfig` WHERE `type` = ? AND `priority` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawCardConfigPO value) {
        // Only two placeholders exist, so only these two fields are bound and the rest of the
        // entity is ignored. An object with the right type and priority is enough to delete a row.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getPriority());
      }
    };
    // Update adapter. Like the delete adapter it is used through handleMultiple, which runs one
    // UPDATE per entity and sums the changed-row counts.
    this.__updateAdapterOfRawCardConfigPO = new EntityDeletionOrUpdateAdapter<RawCardConfigPO>(__db) {
      @Override
      public String createQuery() {
        // There are 58 placeholders. Indexes 1 to 56 are the new column values, in the same order
        // as the insert, and 57 and 58 are the type and priority in the WHERE clause. OR ABORT
        // makes a constraint violation throw instead of replacing or skipping. That throw ends the
        // surrounding transaction without the success mark.
        return "UPDATE OR ABORT `CloudCardConfig` SET `groupId` = ?,`groupTitle` = ?,`groupIcon` = ?,`groupOrder` = ?,`type` = ?,`name` = ?,`desc` = ?,`preview` = ?,`previewSw480` = ?,`size` = ?,`orderInGroup` = ?,`packageName` = ?,`componentName` = ?,`category` = ?,`resizable` = ?,`minUiEngineVer` = ?,`supportActiveUpdate` = ?,`minActiveUpdateInterval` = ?,`updatePriority` = ?,`maxUpdateFrequency` = ?,`operatingIcon` = ?,`settingUrl` = ?,`displayArea` = ?,`minWidth` = ?,`minHeight` = ?,`loadingIcon` = ?,`loadingBgIcon` = ?,`reservedFlag` = ?,`defaultSubscribed` = ?,`protocol` = ?,`dragonflyType` = ?,`dragonflySecure` = ?,`dragonflyService` = ?,`instantCardUrl` = ?,`instantId` = ?,`instantUrl` = ?,`instantAccountBindUrl` = ?,`instantProviderId` = ?,`instantProviderName` = ?,`childModel` = ?,`instantMinEngineVer` = ?,`priority` = ?,`serviceId` = ?,`appVersionLimitOperation` = ?,`appVersionLimitList` = ?,`skeletonPicPath` = ?,`skeletonDarkPicPath` = ?,`loadFailPicPath` = ?,`loadFailDp` = ?,`showTitle` = ?,`miniAppIcon` = ?,`isDarkStyle` = ?,`showWhenLocked` = ?,`identification` = ?,`appLimit` = ?,`cardMaintain` = ? WHERE `type` = ? AND `priority` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawCardConfigPO value) {
        // Placeholders 1 to 56 are bound exactly as in the insert adapter's bind. The two bodies
        // must stay identical in order, or an update would write a field into a different column
        // than an insert does.
        stmt.bindLong(1, value.getGroupId());
        if (value.getGroupTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupTitle());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupIcon());
        }
        stmt.bindLong(4, value.getGroupOrder());
        // type is written into the SET list at index 5 and again into the WHERE clause at index
        // 57, from the same getter. An update therefore never moves a row to a different type.
        stmt.bindLong(5, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPreview());
        }
        if (value.getPreviewSw480() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPreviewSw480());
        }
        stmt.bindLong(10, value.getSize());
        stmt.bindLong(11, value.getOrderInGroup());
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
        if (value.getComponentName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComponentName());
        }
        stmt.bindLong(14, value.getCategory());
        // Same 1/0 boolean encoding as the insert, so a row read back after an update decodes the
        // same way as a freshly inserted one.
        final int _tmp;
        _tmp = value.getResizable() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getMinUiEngineVer());
        final int _tmp_1;
        _tmp_1 = value.getSupportActiveUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        stmt.bindLong(18, value.getMinActiveUpdateInterval());
        stmt.bindLong(19, value.getUpdatePriority());
        stmt.bindLong(20, value.getMaxUpdateFrequency());
        stmt.bindLong(21, value.getOperatingIcon());
        if (value.getSettingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSettingUrl());
        }
        stmt.bindLong(23, value.getDisplayArea());
        stmt.bindLong(24, value.getMinWidth());
        stmt.bindLong(25, value.getMinHeight());
        if (value.getLoadingIcon() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLoadingIcon());
        }
        if (value.getLoadingBgIcon() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLoadingBgIcon());
        }
        stmt.bindLong(28, value.getReservedFlag());
        stmt.bindLong(29, value.getDefaultSubscribed());
        stmt.bindLong(30, value.getProtocol());
        stmt.bindLong(31, value.getDragonflyType());
        final int _tmp_2;
        _tmp_2 = value.getDragonflySecure() ? 1 : 0;
        stmt.bindLong(32, _tmp_2);
        if (value.getDragonflyService() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDragonflyService());
        }
        if (value.getInstantCardUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getInstantCardUrl());
        }
        stmt.bindLong(35, value.getInstantId());
        if (value.getInstantUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getInstantUrl());
        }
        if (value.getInstantAccountBindUrl() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getInstantAccountBindUrl());
        }
        stmt.bindLong(38, value.getInstantProviderId());
        if (value.getInstantProviderName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInstantProviderName());
        }
        stmt.bindLong(40, value.getChildModel());
        stmt.bindLong(41, value.getInstantMinEngineVer());
        // priority also appears twice, at index 42 in SET and at index 58 in WHERE, so it keeps
        // its value through an update.
        stmt.bindLong(42, value.getPriority());
        if (value.getServiceId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getServiceId());
        }
        stmt.bindLong(44, value.getAppVersionLimitOperation());
        // The list is converted again for every update, so an updated row stores whatever string
        // listToString produces now, not the string written at insert time.
        final String _tmp_3 = __appVersionListConverters.listToString(value.getAppVersionLimitList());
        if (_tmp_3 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_3);
        }
        if (value.getSkeletonPicPath() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSkeletonPicPath());
        }
        if (value.getSkeletonDarkPicPath() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSkeletonDarkPicPath());
        }
        if (value.getLoadFailPicPath() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLoadFailPicPath());
        }
        if (value.getLoadFailDp() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getLoadFailDp());
        }
        stmt.bindLong(50, value.getShowTitle());
        if (value.getMiniAppIcon() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getMiniAppIcon());
        }
        final int _tmp_4;
        _tmp_4 = value.isDarkStyle() ? 1 : 0;
        stmt.bindLong(52, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getShowWhenLocked() ? 1 : 0;
        stmt.bindLong(53, _tmp_5);
        if (value.getIdentification() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getIdentification());
        }
        // appLimit and cardMaintain go through the same converters as in the insert. The JSON
        // stored after an update therefore has the same form as after an insert.
        final String _tmp_6 = __appLimitConverters.appLimitToJson(value.getAppLimit());
        if (_tmp_6 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_6);
        }
        final String _tmp_7 = __cardMaintainConverters.appLimitToJson(value.getCardMaintain());
        if (_tmp_7 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_7);
        }
        // The WHERE values come from the same object as the SET values. For an entity with type 3
        // and priority 7, only rows with type 3 and priority 7 are rewritten. If no such row
        // exists, the statement changes 0 rows rather than inserting one.
        stmt.bindLong(57, value.getType());
        stmt.bindLong(58, value.getPriority());
      }
    };
    // Shared statement for the delete-all method. Each use acquires it and later releases it,
    // which lets the compiled DELETE be reused.
    this.__preparedStmtOfDeleteAllClodCardConfigEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, and the statement takes no arguments.
        return "DELETE FROM CloudCardConfig";
      }
    };
  }

  @Override
  public long[] insertCloudCardConfigEntities(final List<RawCardConfigPO> entityList) {
    // Room check that throws if this blocking call is made while a suspending transaction is in
    // progress. It runs before anything touches the database.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. A failure on any entity throws before
    // setTransactionSuccessful, and endTransaction then rolls back every row already inserted in
    // this call.
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order. For a list of three entities the array has
      // three entries, and an empty list gives an empty array.
      long[] _result = __insertionAdapterOfRawCardConfigPO.insertAndReturnIdsArray(entityList);
      // Marks the transaction for commit. This is reached only when every insert succeeded; the
      // commit itself happens in endTransaction.
      __db.setTransactionSuccessful();
      // The caller receives the array only after the finally block below has ended, and so
      // committed, the transaction.
      return _result;
    } finally {
      // Runs on both success and failure. Without it the transaction would stay open on this
      // connection.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCloudCardConfigEntities(final List<RawCardConfigPO> entityList) {
    // Same guard as the insert: refuses to run while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // All deletes in the list commit or roll back together.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the summed count of deleted rows. For three entities where two each
      // match one row and the third matches none, _total is 2. An entity listed twice finds
      // nothing on its second pass, so the duplicate adds 0.
      _total += __deletionAdapterOfRawCardConfigPO.handleMultiple(entityList);
      __db.setTransactionSuccessful();
      // The count is returned only when the whole batch succeeded. A failing delete throws instead
      // of returning a partial count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCloudCardConfigEntities(final List<RawCardConfigPO> entityList) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch. If any entity violates a constraint under UPDATE OR
    // ABORT, the updates already made for earlier entities are undone as well.
    __db.beginTransaction();
    try {
      int _total = 0;
      // Sum of rows changed. Entities whose type and priority match no row add 0, so a result
      // lower than the list size means some entities had no row to update.
      _total += __updateAdapterOfRawCardConfigPO.handleMultiple(entityList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllClodCardConfigEntities() {
    // Guard against use while a suspending transaction is in progress, checked before the shared
    // statement is taken.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after endTransaction in
    // the finally block. This pairing hands it back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllClodCardConfigEntities.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; on an already empty table this is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, once the statement is no longer in use, and lets a
      // later call reuse the same compiled statement.
      __preparedStmtOfDeleteAllClodCardConfigEntities.release(_stmt);
    }
  }

  @Override
  public List<RawCardConfigPO> getCloudCardConfigEntities() {
    // Reads the whole table with no ORDER BY, so the list order is whatever order SQLite returns
    // and should not be relied on.
    final String _sql = "SELECT * FROM CloudCardConfig";
    // Takes a query object from Room's pool, sized for 0 arguments. It must be given back through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as the write methods, checked before the query is issued.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the shared database without copying the cursor and with no cancellation
    // signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and each lookup throws if the
      // column is absent. A table missing any of the 56 columns fails here rather than producing
      // half-filled objects.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPreviewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _cursorIndexOfSupportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _cursorIndexOfMinActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _cursorIndexOfUpdatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _cursorIndexOfMaxUpdateFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      final int _cursorIndexOfOperatingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfReservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDragonflyType = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _cursorIndexOfDragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _cursorIndexOfDragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfInstantId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantId");
      final int _cursorIndexOfInstantUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantUrl");
      final int _cursorIndexOfInstantAccountBindUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantAccountBindUrl");
      final int _cursorIndexOfInstantProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderId");
      final int _cursorIndexOfInstantProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderName");
      final int _cursorIndexOfChildModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _cursorIndexOfInstantMinEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "instantMinEngineVer");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfAppVersionLimitOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitOperation");
      final int _cursorIndexOfAppVersionLimitList = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitList");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfSkeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _cursorIndexOfMiniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _cursorIndexOfIsDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _cursorIndexOfShowWhenLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _cursorIndexOfIdentification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _cursorIndexOfAppLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "appLimit");
      final int _cursorIndexOfCardMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // Sized from the cursor's row count. An empty table gives an empty list, never null.
      final List<RawCardConfigPO> _result = new ArrayList<RawCardConfigPO>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop body runs exactly once per row and not
      // at all for an empty result.
      while(_cursor.moveToNext()) {
        final RawCardConfigPO _item;
        final int _tmpGroupId;
        // int columns are read with getInt and no NULL check, unlike the String columns.
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupTitle;
        // Text columns are tested with isNull first, so SQL NULL becomes Java null instead of
        // depending on how getString handles NULL.
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpGroupIcon;
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _tmpGroupIcon = null;
        } else {
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        }
        final int _tmpGroupOrder;
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_cursorIndexOfPreviewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_cursorIndexOfPreviewSw480);
        }
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final int _tmpOrderInGroup;
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpResizable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfResizable);
        // Reverses the 1/0 encoding from bind. Any non-zero stored value, such as 1 or 2, becomes
        // true, and only 0 becomes false.
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService);
        }
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl);
        }
        final int _tmpInstantId;
        _tmpInstantId = _cursor.getInt(_cursorIndexOfInstantId);
        final String _tmpInstantUrl;
        if (_cursor.isNull(_cursorIndexOfInstantUrl)) {
          _tmpInstantUrl = null;
        } else {
          _tmpInstantUrl = _cursor.getString(_cursorIndexOfInstantUrl);
        }
        final String _tmpInstantAccountBindUrl;
        if (_cursor.isNull(_cursorIndexOfInstantAccountBindUrl)) {
          _tmpInstantAccountBindUrl = null;
        } else {
          _tmpInstantAccountBindUrl = _cursor.getString(_cursorIndexOfInstantAccountBindUrl);
        }
        final int _tmpInstantProviderId;
        _tmpInstantProviderId = _cursor.getInt(_cursorIndexOfInstantProviderId);
        final String _tmpInstantProviderName;
        if (_cursor.isNull(_cursorIndexOfInstantProviderName)) {
          _tmpInstantProviderName = null;
        } else {
          _tmpInstantProviderName = _cursor.getString(_cursorIndexOfInstantProviderName);
        }
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel);
        final int _tmpInstantMinEngineVer;
        _tmpInstantMinEngineVer = _cursor.getInt(_cursorIndexOfInstantMinEngineVer);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpAppVersionLimitOperation;
        _tmpAppVersionLimitOperation = _cursor.getInt(_cursorIndexOfAppVersionLimitOperation);
        final List<String> _tmpAppVersionLimitList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAppVersionLimitList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAppVersionLimitList);
        }
        // The stored string, or null when the column is NULL, is handed to stringToList. Whatever
        // stringToList returns for that input is what the object receives.
        _tmpAppVersionLimitList = __appVersionListConverters.stringToList(_tmp_3);
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_cursorIndexOfSkeletonPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_cursorIndexOfSkeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_cursorIndexOfLoadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_cursorIndexOfLoadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon);
        }
        final boolean _tmpIsDarkStyle;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDarkStyle);
        _tmpIsDarkStyle = _tmp_4 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowWhenLocked);
        _tmpShowWhenLocked = _tmp_5 != 0;
        final String _tmpIdentification;
        if (_cursor.isNull(_cursorIndexOfIdentification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_cursorIndexOfIdentification);
        }
        final AppLimitVO _tmpAppLimit;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppLimit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppLimit);
        }
        // appLimit JSON is decoded back into an AppLimitVO. A NULL column passes null to
        // jsonToAppLimit.
        _tmpAppLimit = __appLimitConverters.jsonToAppLimit(_tmp_6);
        final CardMaintainVo _tmpCardMaintain;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCardMaintain)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCardMaintain);
        }
        // cardMaintain goes through the converter's jsonToAppLimit, which here yields a
        // CardMaintainVo.
        _tmpCardMaintain = __cardMaintainConverters.jsonToAppLimit(_tmp_7);
        // Arguments are positional and follow the column order of the INSERT list. Swapping two
        // int or two String arguments here would still compile but would silently exchange their
        // values.
        _item = new RawCardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpProtocol,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpInstantCardUrl,_tmpInstantId,_tmpInstantUrl,_tmpInstantAccountBindUrl,_tmpInstantProviderId,_tmpInstantProviderName,_tmpChildModel,_tmpInstantMinEngineVer,_tmpPriority,_tmpServiceId,_tmpAppVersionLimitOperation,_tmpAppVersionLimitList,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpIdentification,_tmpAppLimit,_tmpCardMaintain);
        _result.add(_item);
      }
      // The list is returned after the loop completes. The finally block still closes the cursor
      // and releases the query before the caller gets the list.
      return _result;
    } finally {
      // Runs even if decoding a row throws, so no cursor is left open behind a failed read.
      _cursor.close();
      // Returns the query object to Room's pool for reuse by later queries.
      _statement.release();
    }
  }

  @Override
  public List<RawCardConfigPO> getCloudCardConfigByServiceId(final String serviceId) {
    // Filters on serviceId with one bound argument; rows come back in no defined order.
    final String _sql = "SELECT * FROM CloudCardConfig WHERE serviceId = ?";
    // Pool query object sized for one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serviceId is bound as SQL NULL, but serviceId = NULL is never true in SQL. A null
    // argument therefore returns an empty list, even if rows with a NULL serviceId exist.
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    __db.assertNotSuspendingTransaction();
    // From here the method repeats the whole-table reader's row mapping; only the SQL and its
    // argument differ. Any column change must be mirrored in this copy too.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each name must match a column in the table, or the lookup throws before any row is read.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPreviewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _cursorIndexOfSupportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _cursorIndexOfMinActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _cursorIndexOfUpdatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _cursorIndexOfMaxUpdateFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      final int _cursorIndexOfOperatingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfReservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDragonflyType = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _cursorIndexOfDragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _cursorIndexOfDragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfInstantId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantId");
      final int _cursorIndexOfInstantUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantUrl");
      final int _cursorIndexOfInstantAccountBindUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantAccountBindUrl");
      final int _cursorIndexOfInstantProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderId");
      final int _cursorIndexOfInstantProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderName");
      final int _cursorIndexOfChildModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _cursorIndexOfInstantMinEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "instantMinEngineVer");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfAppVersionLimitOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitOperation");
      final int _cursorIndexOfAppVersionLimitList = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitList");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfSkeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _cursorIndexOfMiniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _cursorIndexOfIsDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _cursorIndexOfShowWhenLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _cursorIndexOfIdentification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _cursorIndexOfAppLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "appLimit");
      final int _cursorIndexOfCardMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // Capacity follows the number of rows matching this serviceId; no match gives an empty list.
      final List<RawCardConfigPO> _result = new ArrayList<RawCardConfigPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawCardConfigPO _item;
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpGroupIcon;
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _tmpGroupIcon = null;
        } else {
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        }
        final int _tmpGroupOrder;
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_cursorIndexOfPreviewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_cursorIndexOfPreviewSw480);
        }
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final int _tmpOrderInGroup;
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpResizable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfResizable);
        // Same != 0 decoding as in the other readers, so a stored 0 reads as false and any other
        // value as true.
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService);
        }
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl);
        }
        final int _tmpInstantId;
        _tmpInstantId = _cursor.getInt(_cursorIndexOfInstantId);
        final String _tmpInstantUrl;
        if (_cursor.isNull(_cursorIndexOfInstantUrl)) {
          _tmpInstantUrl = null;
        } else {
          _tmpInstantUrl = _cursor.getString(_cursorIndexOfInstantUrl);
        }
        final String _tmpInstantAccountBindUrl;
        if (_cursor.isNull(_cursorIndexOfInstantAccountBindUrl)) {
          _tmpInstantAccountBindUrl = null;
        } else {
          _tmpInstantAccountBindUrl = _cursor.getString(_cursorIndexOfInstantAccountBindUrl);
        }
        final int _tmpInstantProviderId;
        _tmpInstantProviderId = _cursor.getInt(_cursorIndexOfInstantProviderId);
        final String _tmpInstantProviderName;
        if (_cursor.isNull(_cursorIndexOfInstantProviderName)) {
          _tmpInstantProviderName = null;
        } else {
          _tmpInstantProviderName = _cursor.getString(_cursorIndexOfInstantProviderName);
        }
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel);
        final int _tmpInstantMinEngineVer;
        _tmpInstantMinEngineVer = _cursor.getInt(_cursorIndexOfInstantMinEngineVer);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpAppVersionLimitOperation;
        _tmpAppVersionLimitOperation = _cursor.getInt(_cursorIndexOfAppVersionLimitOperation);
        final List<String> _tmpAppVersionLimitList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAppVersionLimitList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAppVersionLimitList);
        }
        // List decoding uses the same converter instance as the write path, so a list written by
        // either adapter is read back through the matching stringToList.
        _tmpAppVersionLimitList = __appVersionListConverters.stringToList(_tmp_3);
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_cursorIndexOfSkeletonPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_cursorIndexOfSkeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_cursorIndexOfLoadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_cursorIndexOfLoadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon);
        }
        final boolean _tmpIsDarkStyle;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDarkStyle);
        _tmpIsDarkStyle = _tmp_4 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowWhenLocked);
        _tmpShowWhenLocked = _tmp_5 != 0;
        final String _tmpIdentification;
        if (_cursor.isNull(_cursorIndexOfIdentification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_cursorIndexOfIdentification);
        }
        final AppLimitVO _tmpAppLimit;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppLimit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppLimit);
        }
        _tmpAppLimit = __appLimitConverters.jsonToAppLimit(_tmp_6);
        final CardMaintainVo _tmpCardMaintain;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCardMaintain)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCardMaintain);
        }
        _tmpCardMaintain = __cardMaintainConverters.jsonToAppLimit(_tmp_7);
        // Each matching row becomes one object, built in the same argument order as in the other
        // readers.
        _item = new RawCardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpProtocol,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpInstantCardUrl,_tmpInstantId,_tmpInstantUrl,_tmpInstantAccountBindUrl,_tmpInstantProviderId,_tmpInstantProviderName,_tmpChildModel,_tmpInstantMinEngineVer,_tmpPriority,_tmpServiceId,_tmpAppVersionLimitOperation,_tmpAppVersionLimitList,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpIdentification,_tmpAppLimit,_tmpCardMaintain);
        _result.add(_item);
      }
      // Returned once all matching rows are mapped; cleanup still runs first.
      return _result;
    } finally {
      // Cursor and pooled query are released on every exit, including when a row fails to decode.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RawCardConfigPO> getCardConfigEntityByType(final int cardType) {
    // Selects every row whose type equals cardType. Because the table is keyed for deletes and
    // updates by type together with priority, the result can hold several objects of one type with
    // different priorities.
    final String _sql = "SELECT * FROM CloudCardConfig WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cardType is a primitive int, so there is no null case. It is bound with bindLong as the only
    // argument.
    _statement.bindLong(_argIndex, cardType);
    __db.assertNotSuspendingTransaction();
    // Same unordered read and column-by-column mapping as the other list queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPreviewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _cursorIndexOfSupportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _cursorIndexOfMinActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _cursorIndexOfUpdatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _cursorIndexOfMaxUpdateFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      final int _cursorIndexOfOperatingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfReservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDragonflyType = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _cursorIndexOfDragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _cursorIndexOfDragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfInstantId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantId");
      final int _cursorIndexOfInstantUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantUrl");
      final int _cursorIndexOfInstantAccountBindUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantAccountBindUrl");
      final int _cursorIndexOfInstantProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderId");
      final int _cursorIndexOfInstantProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderName");
      final int _cursorIndexOfChildModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _cursorIndexOfInstantMinEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "instantMinEngineVer");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfAppVersionLimitOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitOperation");
      final int _cursorIndexOfAppVersionLimitList = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitList");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfSkeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _cursorIndexOfMiniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _cursorIndexOfIsDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _cursorIndexOfShowWhenLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _cursorIndexOfIdentification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _cursorIndexOfAppLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "appLimit");
      final int _cursorIndexOfCardMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // A type with no rows yields an empty list rather than null.
      final List<RawCardConfigPO> _result = new ArrayList<RawCardConfigPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawCardConfigPO _item;
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpGroupIcon;
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _tmpGroupIcon = null;
        } else {
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        }
        final int _tmpGroupOrder;
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_cursorIndexOfPreviewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_cursorIndexOfPreviewSw480);
        }
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final int _tmpOrderInGroup;
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpResizable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfResizable);
        // resizable decoding: 0 reads as false, anything else as true.
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService);
        }
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl);
        }
        final int _tmpInstantId;
        _tmpInstantId = _cursor.getInt(_cursorIndexOfInstantId);
        final String _tmpInstantUrl;
        if (_cursor.isNull(_cursorIndexOfInstantUrl)) {
          _tmpInstantUrl = null;
        } else {
          _tmpInstantUrl = _cursor.getString(_cursorIndexOfInstantUrl);
        }
        final String _tmpInstantAccountBindUrl;
        if (_cursor.isNull(_cursorIndexOfInstantAccountBindUrl)) {
          _tmpInstantAccountBindUrl = null;
        } else {
          _tmpInstantAccountBindUrl = _cursor.getString(_cursorIndexOfInstantAccountBindUrl);
        }
        final int _tmpInstantProviderId;
        _tmpInstantProviderId = _cursor.getInt(_cursorIndexOfInstantProviderId);
        final String _tmpInstantProviderName;
        if (_cursor.isNull(_cursorIndexOfInstantProviderName)) {
          _tmpInstantProviderName = null;
        } else {
          _tmpInstantProviderName = _cursor.getString(_cursorIndexOfInstantProviderName);
        }
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel);
        final int _tmpInstantMinEngineVer;
        _tmpInstantMinEngineVer = _cursor.getInt(_cursorIndexOfInstantMinEngineVer);
        final int _tmpPriority;
        // priority is read for each row. Since this query filters on type only, the returned
        // objects can differ in priority.
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpAppVersionLimitOperation;
        _tmpAppVersionLimitOperation = _cursor.getInt(_cursorIndexOfAppVersionLimitOperation);
        final List<String> _tmpAppVersionLimitList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAppVersionLimitList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAppVersionLimitList);
        }
        // appVersionLimitList is rebuilt per row through stringToList, as in the other readers.
        _tmpAppVersionLimitList = __appVersionListConverters.stringToList(_tmp_3);
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_cursorIndexOfSkeletonPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_cursorIndexOfSkeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_cursorIndexOfLoadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_cursorIndexOfLoadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon);
        }
        final boolean _tmpIsDarkStyle;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDarkStyle);
        _tmpIsDarkStyle = _tmp_4 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowWhenLocked);
        _tmpShowWhenLocked = _tmp_5 != 0;
        final String _tmpIdentification;
        if (_cursor.isNull(_cursorIndexOfIdentification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_cursorIndexOfIdentification);
        }
        final AppLimitVO _tmpAppLimit;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppLimit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppLimit);
        }
        _tmpAppLimit = __appLimitConverters.jsonToAppLimit(_tmp_6);
        final CardMaintainVo _tmpCardMaintain;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCardMaintain)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCardMaintain);
        }
        _tmpCardMaintain = __cardMaintainConverters.jsonToAppLimit(_tmp_7);
        // Positional construction again; it must stay in the same argument order as the other
        // three readers.
        _item = new RawCardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpProtocol,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpInstantCardUrl,_tmpInstantId,_tmpInstantUrl,_tmpInstantAccountBindUrl,_tmpInstantProviderId,_tmpInstantProviderName,_tmpChildModel,_tmpInstantMinEngineVer,_tmpPriority,_tmpServiceId,_tmpAppVersionLimitOperation,_tmpAppVersionLimitList,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpIdentification,_tmpAppLimit,_tmpCardMaintain);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query on every path out of the method.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCloudCardConfigCount() {
    // COUNT(*) counts every row, including rows whose columns are NULL.
    final String _sql = "SELECT COUNT(*) FROM CloudCardConfig";
    // There are no arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY produces exactly one row, so moveToFirst is expected to succeed.
      // The 0 fallback only covers a cursor that comes back empty.
      if (_cursor.moveToFirst()) {
        // The single column at index 0 holds the count, for example 12 for a table of 12 rows.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even though only one value was
      // read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RawCardConfigPO> getCloudCardConfigByCategory(final int category) {
    // Filters on category with one int argument; the order of the results is unspecified.
    final String _sql = "SELECT * FROM CloudCardConfig WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // category is bound as a long, matching how bind stores it at placeholder 14.
    _statement.bindLong(_argIndex, category);
    __db.assertNotSuspendingTransaction();
    // The row mapping below mirrors the other readers and must change with them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPreviewSw480 = CursorUtil.getColumnIndexOrThrow(_cursor, "previewSw480");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfMinUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _cursorIndexOfSupportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _cursorIndexOfMinActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _cursorIndexOfUpdatePriority = CursorUtil.getColumnIndexOrThrow(_cursor, "updatePriority");
      final int _cursorIndexOfMaxUpdateFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUpdateFrequency");
      final int _cursorIndexOfOperatingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingIcon");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfReservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDragonflyType = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _cursorIndexOfDragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _cursorIndexOfDragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _cursorIndexOfInstantCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantCardUrl");
      final int _cursorIndexOfInstantId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantId");
      final int _cursorIndexOfInstantUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantUrl");
      final int _cursorIndexOfInstantAccountBindUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instantAccountBindUrl");
      final int _cursorIndexOfInstantProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderId");
      final int _cursorIndexOfInstantProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "instantProviderName");
      final int _cursorIndexOfChildModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _cursorIndexOfInstantMinEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "instantMinEngineVer");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfAppVersionLimitOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitOperation");
      final int _cursorIndexOfAppVersionLimitList = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionLimitList");
      final int _cursorIndexOfSkeletonPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonPicPath");
      final int _cursorIndexOfSkeletonDarkPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "skeletonDarkPicPath");
      final int _cursorIndexOfLoadFailPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailPicPath");
      final int _cursorIndexOfLoadFailDp = CursorUtil.getColumnIndexOrThrow(_cursor, "loadFailDp");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
      final int _cursorIndexOfMiniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _cursorIndexOfIsDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _cursorIndexOfShowWhenLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _cursorIndexOfIdentification = CursorUtil.getColumnIndexOrThrow(_cursor, "identification");
      final int _cursorIndexOfAppLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "appLimit");
      final int _cursorIndexOfCardMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "cardMaintain");
      // A category with no rows gives an empty list.
      final List<RawCardConfigPO> _result = new ArrayList<RawCardConfigPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RawCardConfigPO _item;
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpGroupIcon;
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _tmpGroupIcon = null;
        } else {
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        }
        final int _tmpGroupOrder;
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPreviewSw480;
        if (_cursor.isNull(_cursorIndexOfPreviewSw480)) {
          _tmpPreviewSw480 = null;
        } else {
          _tmpPreviewSw480 = _cursor.getString(_cursorIndexOfPreviewSw480);
        }
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final int _tmpOrderInGroup;
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup);
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpComponentName;
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _tmpComponentName = null;
        } else {
          _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        final int _tmpCategory;
        // Under this query's WHERE clause, the category read back equals the argument for every
        // returned object.
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpResizable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfResizable);
        _tmpResizable = _tmp != 0;
        final int _tmpMinUiEngineVer;
        _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval);
        final int _tmpUpdatePriority;
        _tmpUpdatePriority = _cursor.getInt(_cursorIndexOfUpdatePriority);
        final int _tmpMaxUpdateFrequency;
        _tmpMaxUpdateFrequency = _cursor.getInt(_cursorIndexOfMaxUpdateFrequency);
        final int _tmpOperatingIcon;
        _tmpOperatingIcon = _cursor.getInt(_cursorIndexOfOperatingIcon);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
        final int _tmpMinWidth;
        _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth);
        final int _tmpMinHeight;
        _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight);
        final String _tmpLoadingIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingIcon)) {
          _tmpLoadingIcon = null;
        } else {
          _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon);
        }
        final String _tmpLoadingBgIcon;
        if (_cursor.isNull(_cursorIndexOfLoadingBgIcon)) {
          _tmpLoadingBgIcon = null;
        } else {
          _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon);
        }
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpDragonflyType;
        _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType);
        final boolean _tmpDragonflySecure;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDragonflySecure);
        _tmpDragonflySecure = _tmp_2 != 0;
        final String _tmpDragonflyService;
        if (_cursor.isNull(_cursorIndexOfDragonflyService)) {
          _tmpDragonflyService = null;
        } else {
          _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService);
        }
        final String _tmpInstantCardUrl;
        if (_cursor.isNull(_cursorIndexOfInstantCardUrl)) {
          _tmpInstantCardUrl = null;
        } else {
          _tmpInstantCardUrl = _cursor.getString(_cursorIndexOfInstantCardUrl);
        }
        final int _tmpInstantId;
        _tmpInstantId = _cursor.getInt(_cursorIndexOfInstantId);
        final String _tmpInstantUrl;
        if (_cursor.isNull(_cursorIndexOfInstantUrl)) {
          _tmpInstantUrl = null;
        } else {
          _tmpInstantUrl = _cursor.getString(_cursorIndexOfInstantUrl);
        }
        final String _tmpInstantAccountBindUrl;
        if (_cursor.isNull(_cursorIndexOfInstantAccountBindUrl)) {
          _tmpInstantAccountBindUrl = null;
        } else {
          _tmpInstantAccountBindUrl = _cursor.getString(_cursorIndexOfInstantAccountBindUrl);
        }
        final int _tmpInstantProviderId;
        _tmpInstantProviderId = _cursor.getInt(_cursorIndexOfInstantProviderId);
        final String _tmpInstantProviderName;
        if (_cursor.isNull(_cursorIndexOfInstantProviderName)) {
          _tmpInstantProviderName = null;
        } else {
          _tmpInstantProviderName = _cursor.getString(_cursorIndexOfInstantProviderName);
        }
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel);
        final int _tmpInstantMinEngineVer;
        _tmpInstantMinEngineVer = _cursor.getInt(_cursorIndexOfInstantMinEngineVer);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmpAppVersionLimitOperation;
        _tmpAppVersionLimitOperation = _cursor.getInt(_cursorIndexOfAppVersionLimitOperation);
        final List<String> _tmpAppVersionLimitList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAppVersionLimitList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAppVersionLimitList);
        }
        _tmpAppVersionLimitList = __appVersionListConverters.stringToList(_tmp_3);
        final String _tmpSkeletonPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonPicPath)) {
          _tmpSkeletonPicPath = null;
        } else {
          _tmpSkeletonPicPath = _cursor.getString(_cursorIndexOfSkeletonPicPath);
        }
        final String _tmpSkeletonDarkPicPath;
        if (_cursor.isNull(_cursorIndexOfSkeletonDarkPicPath)) {
          _tmpSkeletonDarkPicPath = null;
        } else {
          _tmpSkeletonDarkPicPath = _cursor.getString(_cursorIndexOfSkeletonDarkPicPath);
        }
        final String _tmpLoadFailPicPath;
        if (_cursor.isNull(_cursorIndexOfLoadFailPicPath)) {
          _tmpLoadFailPicPath = null;
        } else {
          _tmpLoadFailPicPath = _cursor.getString(_cursorIndexOfLoadFailPicPath);
        }
        final String _tmpLoadFailDp;
        if (_cursor.isNull(_cursorIndexOfLoadFailDp)) {
          _tmpLoadFailDp = null;
        } else {
          _tmpLoadFailDp = _cursor.getString(_cursorIndexOfLoadFailDp);
        }
        final int _tmpShowTitle;
        _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle);
        final String _tmpMiniAppIcon;
        if (_cursor.isNull(_cursorIndexOfMiniAppIcon)) {
          _tmpMiniAppIcon = null;
        } else {
          _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon);
        }
        final boolean _tmpIsDarkStyle;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDarkStyle);
        _tmpIsDarkStyle = _tmp_4 != 0;
        final boolean _tmpShowWhenLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowWhenLocked);
        _tmpShowWhenLocked = _tmp_5 != 0;
        final String _tmpIdentification;
        if (_cursor.isNull(_cursorIndexOfIdentification)) {
          _tmpIdentification = null;
        } else {
          _tmpIdentification = _cursor.getString(_cursorIndexOfIdentification);
        }
        final AppLimitVO _tmpAppLimit;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppLimit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppLimit);
        }
        _tmpAppLimit = __appLimitConverters.jsonToAppLimit(_tmp_6);
        final CardMaintainVo _tmpCardMaintain;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCardMaintain)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCardMaintain);
        }
        _tmpCardMaintain = __cardMaintainConverters.jsonToAppLimit(_tmp_7);
        // Built in the same argument order as the INSERT column list.
        _item = new RawCardConfigPO(_tmpGroupId,_tmpGroupTitle,_tmpGroupIcon,_tmpGroupOrder,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpPreviewSw480,_tmpSize,_tmpOrderInGroup,_tmpPackageName,_tmpComponentName,_tmpCategory,_tmpResizable,_tmpMinUiEngineVer,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpUpdatePriority,_tmpMaxUpdateFrequency,_tmpOperatingIcon,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpReservedFlag,_tmpDefaultSubscribed,_tmpProtocol,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpInstantCardUrl,_tmpInstantId,_tmpInstantUrl,_tmpInstantAccountBindUrl,_tmpInstantProviderId,_tmpInstantProviderName,_tmpChildModel,_tmpInstantMinEngineVer,_tmpPriority,_tmpServiceId,_tmpAppVersionLimitOperation,_tmpAppVersionLimitList,_tmpSkeletonPicPath,_tmpSkeletonDarkPicPath,_tmpLoadFailPicPath,_tmpLoadFailDp,_tmpShowTitle,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpIdentification,_tmpAppLimit,_tmpCardMaintain);
        _result.add(_item);
      }
      // Returned after cleanup in the finally block has run.
      return _result;
    } finally {
      // Closes the cursor before handing the query object back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the interface's default delete-then-insert logic inside one transaction.
  @Override
  public long[] deleteAndInsertInTransaction(final List<RawCardConfigPO> entityList) {
    // Opens the outer transaction before the default implementation runs. Any transaction begun by
    // the DAO methods it calls nests inside this one, so their work commits only when this outer
    // transaction ends successfully.
    __db.beginTransaction();
    try {
      // The interface's default body lives in the DefaultImpls class and is called with this DAO
      // as the receiver. Its calls therefore come back through the methods of this class, and its
      // result array is returned unchanged.
      long[] _result = CloudCardConfigDao.DefaultImpls.deleteAndInsertInTransaction(CloudCardConfigDao_Impl.this, entityList);
      // Reached only if the default body returned without throwing. An exception skips this line,
      // and endTransaction then rolls back everything done in between.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the outer transaction on every path, committing or rolling back the whole operation
      // as one unit.
      __db.endTransaction();
    }
  }

  /**
   * Lists type converters that the database must supply. It is empty because the three converters
   * used here are created directly as fields of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    // The list has no entries, so there is nothing for the database to provide.
    return Collections.emptyList();
  }
}
