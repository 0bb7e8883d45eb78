/*
 * Stores and reads RpkLocalCardConfig rows in a SQLite table through an Android Room RoomDatabase,
 * mapping 31 entity properties to columns in one fixed order. Writes use an INSERT OR REPLACE
 * adapter and two delete statements, and each write runs inside its own transaction that commits
 * only when setTransactionSuccessful is reached. The two composite methods run the interface's
 * DefaultImpls bodies on this same instance inside one outer transaction, so whatever inserts and
 * deletes those bodies make commit or roll back together. Reads load every row and rebuild
 * entities column by column, turning the stored 0/1 integers back into booleans.
 */
package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds the database plus two reusable statements built once in the constructor; every public
 * method below works against the same __db, so they share its connection and transaction state.
 */
public final class LocalRpkCardDao_Impl implements LocalRpkCardDao {
  private final RoomDatabase __db;

  /**
   * Reusable insert statement that binds one RpkLocalCardConfig per execution;
   * insertRpkLocalCardConfigEntities runs it once per list element.
   */
  private final EntityInsertionAdapter<RpkLocalCardConfig> __insertionAdapterOfRpkLocalCardConfig;

  /**
   * Parameterless delete statement shared across calls; callers must acquire it and release it
   * when done so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRpkLocalCardConfigEntities;

  public LocalRpkCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRpkLocalCardConfig = new EntityInsertionAdapter<RpkLocalCardConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the old row
        // instead of failing the insert. The 31 placeholders are filled by position, so the column
        // list here and the bind indices below must stay in the same order.
        return "INSERT OR REPLACE INTO `RpkLocalCardConfig` (`groupTitle`,`groupIcon`,`type`,`name`,`desc`,`preview`,`size`,`packageName`,`componentName`,`resizable`,`instantMinEngineVer`,`settingUrl`,`displayArea`,`loadingIcon`,`loadingBgIcon`,`dependentPackage`,`priority`,`protocol`,`reservedFlag`,`path`,`serviceId`,`instantVersion`,`instantLoadStrategy`,`groupId`,`groupOrder`,`orderInGroup`,`supportActiveUpdate`,`minActiveUpdateInterval`,`defaultSubscribed`,`childModel`,`minColorOSVer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RpkLocalCardConfig entity) {
        // Nullable string properties are bound as SQL NULL explicitly, because bindString cannot
        // take a null value.
        if (entity.getGroupTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupTitle());
        }
        if (entity.getGroupIcon() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupIcon());
        }
        // Int properties are widened to long for bindLong; SQLite keeps them as INTEGER.
        statement.bindLong(3, entity.getType());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDesc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDesc());
        }
        if (entity.getPreview() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreview());
        }
        statement.bindLong(7, entity.getSize());
        if (entity.getPackageName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPackageName());
        }
        if (entity.getComponentName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComponentName());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0;
        // getRpkLocalCardConfigEntities reads any nonzero value back as true.
        final int _tmp = entity.getResizable() ? 1 : 0;
        statement.bindLong(10, _tmp);
        statement.bindLong(11, entity.getInstantMinEngineVer());
        if (entity.getSettingUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSettingUrl());
        }
        statement.bindLong(13, entity.getDisplayArea());
        if (entity.getLoadingIcon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLoadingIcon());
        }
        if (entity.getLoadingBgIcon() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLoadingBgIcon());
        }
        if (entity.getDependentPackage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDependentPackage());
        }
        statement.bindLong(17, entity.getPriority());
        statement.bindLong(18, entity.getProtocol());
        statement.bindLong(19, entity.getReservedFlag());
        if (entity.getPath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPath());
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getServiceId());
        }
        // instantVersion is the one long-valued property, and the read path uses getLong for it to
        // match.
        statement.bindLong(22, entity.getInstantVersion());
        statement.bindLong(23, entity.getInstantLoadStrategy());
        if (entity.getGroupId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getGroupId());
        }
        statement.bindLong(25, entity.getGroupOrder());
        statement.bindLong(26, entity.getOrderInGroup());
        // Same 1/0 encoding as resizable, decoded with != 0 on read.
        final int _tmp_1 = entity.getSupportActiveUpdate() ? 1 : 0;
        statement.bindLong(27, _tmp_1);
        statement.bindLong(28, entity.getMinActiveUpdateInterval());
        statement.bindLong(29, entity.getDefaultSubscribed());
        statement.bindLong(30, entity.getChildModel());
        statement.bindLong(31, entity.getMinColorOSVer());
      }
    };
    // Clears the whole table; it takes no arguments, so one compiled copy can be reused.
    this.__preparedStmtOfDeleteAllRpkLocalCardConfigEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RpkLocalCardConfig";
        return _query;
      }
    };
  }

  @Override
  public void updateRpkLocalCardConfig(final Map<String, ? extends List<RpkLocalCardConfig>> cardConfigEntityListMap) {
    // Opens an outer transaction before running the default body. Transactions the body opens
    // through this DAO nest inside it, so any failure rolls back every change made here.
    __db.beginTransaction();
    try {
      // Passes this instance so the default body's insert and delete calls go through this class's
      // adapters and statements.
      LocalRpkCardDao.DefaultImpls.updateRpkLocalCardConfig(LocalRpkCardDao_Impl.this, cardConfigEntityListMap);
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful, for example after an exception, rolls back; the
      // exception still reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsertInTransaction(final List<RpkLocalCardConfig> cardConfigEntities) {
    // Wraps the default delete-then-insert in one transaction so the removal and the new rows
    // commit together or not at all.
    __db.beginTransaction();
    try {
      LocalRpkCardDao.DefaultImpls.deleteAndInsertInTransaction(LocalRpkCardDao_Impl.this, cardConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRpkLocalCardConfigEntities(final List<RpkLocalCardConfig> cardConfigEntities) {
    // Room's guard against calling this blocking method from inside a suspending transaction
    // context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every element inside one transaction; an empty list inserts nothing and still
      // commits, and a failure partway rolls back rows already inserted.
      __insertionAdapterOfRpkLocalCardConfig.insert(cardConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllRpkLocalCardConfigEntities() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block after it ends, so
    // the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRpkLocalCardConfigEntities.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRpkLocalCardConfigEntities.release(_stmt);
    }
  }

  @Override
  public int deleteRpkLocalCardConfigEntities(final List<String> packageNames) {
    __db.assertNotSuspendingTransaction();
    // Builds an IN clause with one placeholder per name; three names give "in (?,?,?)". An empty
    // list gives "in ()", which SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM RpkLocalCardConfig WHERE packageName in (");
    final int _inputSize = packageNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the list size, unlike
    // the shared delete-all statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions start at 1 and follow the list's iteration order. A null name is bound as
    // NULL, and NULL never equals a stored value, so it deletes nothing.
    int _argIndex = 1;
    for (String _item : packageNames) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Returns how many rows matched any of the given package names.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RpkLocalCardConfig> getRpkLocalCardConfigEntities() {
    final String _sql = "SELECT * FROM RpkLocalCardConfig";
    // Takes a pooled query object with zero bind arguments; it is given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the result into an in-memory cursor, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order returned
      // by SELECT * does not matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
      final int _cursorIndexOfResizable = CursorUtil.getColumnIndexOrThrow(_cursor, "resizable");
      final int _cursorIndexOfInstantMinEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "instantMinEngineVer");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfDependentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentPackage");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfReservedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedFlag");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfInstantVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "instantVersion");
      final int _cursorIndexOfInstantLoadStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "instantLoadStrategy");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOrder");
      final int _cursorIndexOfOrderInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInGroup");
      final int _cursorIndexOfSupportActiveUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "supportActiveUpdate");
      final int _cursorIndexOfMinActiveUpdateInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "minActiveUpdateInterval");
      final int _cursorIndexOfDefaultSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSubscribed");
      final int _cursorIndexOfChildModel = CursorUtil.getColumnIndexOrThrow(_cursor, "childModel");
      final int _cursorIndexOfMinColorOSVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minColorOSVer");
      // Sized from the cursor's row count, so an empty table yields an empty list rather than
      // null.
      final List<RpkLocalCardConfig> _result = new ArrayList<RpkLocalCardConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RpkLocalCardConfig _item;
        final String _tmpGroupTitle;
        // Text columns go through an isNull check so a stored NULL becomes a null property rather
        // than whatever getString would return.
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
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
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
        final boolean _tmpResizable;
        final int _tmp;
        // Decodes the 1/0 flag written by bind; for example, a stored 1 gives resizable true.
        _tmp = _cursor.getInt(_cursorIndexOfResizable);
        _tmpResizable = _tmp != 0;
        final int _tmpInstantMinEngineVer;
        _tmpInstantMinEngineVer = _cursor.getInt(_cursorIndexOfInstantMinEngineVer);
        final String _tmpSettingUrl;
        if (_cursor.isNull(_cursorIndexOfSettingUrl)) {
          _tmpSettingUrl = null;
        } else {
          _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        }
        final int _tmpDisplayArea;
        _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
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
        final String _tmpDependentPackage;
        if (_cursor.isNull(_cursorIndexOfDependentPackage)) {
          _tmpDependentPackage = null;
        } else {
          _tmpDependentPackage = _cursor.getString(_cursorIndexOfDependentPackage);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpReservedFlag;
        _tmpReservedFlag = _cursor.getInt(_cursorIndexOfReservedFlag);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpServiceId;
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _tmpServiceId = null;
        } else {
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final long _tmpInstantVersion;
        // Read with getLong to match the long bound at position 22, so large values are not
        // truncated to int.
        _tmpInstantVersion = _cursor.getLong(_cursorIndexOfInstantVersion);
        final int _tmpInstantLoadStrategy;
        _tmpInstantLoadStrategy = _cursor.getInt(_cursorIndexOfInstantLoadStrategy);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpGroupOrder;
        _tmpGroupOrder = _cursor.getInt(_cursorIndexOfGroupOrder);
        final int _tmpOrderInGroup;
        _tmpOrderInGroup = _cursor.getInt(_cursorIndexOfOrderInGroup);
        final boolean _tmpSupportActiveUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportActiveUpdate);
        _tmpSupportActiveUpdate = _tmp_1 != 0;
        final int _tmpMinActiveUpdateInterval;
        _tmpMinActiveUpdateInterval = _cursor.getInt(_cursorIndexOfMinActiveUpdateInterval);
        final int _tmpDefaultSubscribed;
        _tmpDefaultSubscribed = _cursor.getInt(_cursorIndexOfDefaultSubscribed);
        final int _tmpChildModel;
        _tmpChildModel = _cursor.getInt(_cursorIndexOfChildModel);
        final int _tmpMinColorOSVer;
        _tmpMinColorOSVer = _cursor.getInt(_cursorIndexOfMinColorOSVer);
        // The constructor takes all 31 values by position, in the same order as the INSERT column
        // list; reordering the entity's constructor parameters would need this call changed too.
        _item = new RpkLocalCardConfig(_tmpGroupTitle,_tmpGroupIcon,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpSize,_tmpPackageName,_tmpComponentName,_tmpResizable,_tmpInstantMinEngineVer,_tmpSettingUrl,_tmpDisplayArea,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpDependentPackage,_tmpPriority,_tmpProtocol,_tmpReservedFlag,_tmpPath,_tmpServiceId,_tmpInstantVersion,_tmpInstantLoadStrategy,_tmpGroupId,_tmpGroupOrder,_tmpOrderInGroup,_tmpSupportActiveUpdate,_tmpMinActiveUpdateInterval,_tmpDefaultSubscribed,_tmpChildModel,_tmpMinColorOSVer);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column is a string, int, long or boolean, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
