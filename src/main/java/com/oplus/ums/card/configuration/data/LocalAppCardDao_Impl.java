package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Database access object for the AppLocalCardConfig table, backed by __db, in the form of
 * LocalRpkCardDao_Impl. Multi-step updates run the interface's default methods inside one
 * transaction.
 */
public final class LocalAppCardDao_Impl implements LocalAppCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppLocalCardConfig> __insertionAdapterOfAppLocalCardConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppLocalCardConfigEntities;

  public LocalAppCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppLocalCardConfig = new EntityInsertionAdapter<AppLocalCardConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppLocalCardConfig` (`groupTitle`,`groupIcon`,`type`,`name`,`desc`,`preview`,`size`,`packageName`,`componentName`,`resizable`,`minUiEngineVer`,`settingUrl`,`displayArea`,`minWidth`,`minHeight`,`loadingIcon`,`loadingBgIcon`,`dependentPackage`,`priority`,`protocol`,`dragonflyType`,`dragonflySecure`,`dragonflyService`,`miniAppIcon`,`isDarkStyle`,`showWhenLocked`,`replacedByMiniApp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppLocalCardConfig entity) {
        statement.bindString(1, entity.getGroupTitle());
        statement.bindString(2, entity.getGroupIcon());
        statement.bindLong(3, entity.getType());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getDesc());
        statement.bindString(6, entity.getPreview());
        statement.bindLong(7, entity.getSize());
        statement.bindString(8, entity.getPackageName());
        statement.bindString(9, entity.getComponentName());
        statement.bindLong(10, entity.getResizable() ? 1 : 0);
        statement.bindLong(11, entity.getMinUiEngineVer());
        statement.bindString(12, entity.getSettingUrl());
        statement.bindLong(13, entity.getDisplayArea());
        statement.bindLong(14, entity.getMinWidth());
        statement.bindLong(15, entity.getMinHeight());
        statement.bindString(16, entity.getLoadingIcon());
        statement.bindString(17, entity.getLoadingBgIcon());
        statement.bindString(18, entity.getDependentPackage());
        statement.bindLong(19, entity.getPriority());
        statement.bindLong(20, entity.getProtocol());
        statement.bindLong(21, entity.getDragonflyType());
        statement.bindLong(22, entity.getDragonflySecure() ? 1 : 0);
        statement.bindString(23, entity.getDragonflyService());
        statement.bindString(24, entity.getMiniAppIcon());
        statement.bindLong(25, entity.isDarkStyle() ? 1 : 0);
        statement.bindLong(26, entity.getShowWhenLocked() ? 1 : 0);
        statement.bindLong(27, entity.getReplacedByMiniApp() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAllAppLocalCardConfigEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AppLocalCardConfig";
      }
    };
  }

  @Override
  public void updateAppLocalCardConfig(final Map<String, ? extends List<AppLocalCardConfig>> data) {
    __db.beginTransaction();
    try {
      LocalAppCardDao.DefaultImpls.updateAppLocalCardConfig(LocalAppCardDao_Impl.this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsertInTransaction(final List<AppLocalCardConfig> cardConfigs) {
    __db.beginTransaction();
    try {
      LocalAppCardDao.DefaultImpls.deleteAndInsertInTransaction(LocalAppCardDao_Impl.this, cardConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAppLocalCardConfigEntities(final List<AppLocalCardConfig> configs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppLocalCardConfig.insert(configs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllAppLocalCardConfigEntities() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppLocalCardConfigEntities.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAppLocalCardConfigEntities.release(_stmt);
    }
  }

  @Override
  public int deleteAppLocalCardConfigEntities(final List<String> packages) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM AppLocalCardConfig WHERE packageName IN (");
    StringUtil.appendPlaceholders(_stringBuilder, packages.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : packages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppLocalCardConfig> getAppLocalCardConfigEntities() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppLocalCardConfig", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfMinUiEngineVer = CursorUtil.getColumnIndexOrThrow(_cursor, "minUiEngineVer");
      final int _cursorIndexOfSettingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUrl");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfMinWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "minWidth");
      final int _cursorIndexOfMinHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeight");
      final int _cursorIndexOfLoadingIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingIcon");
      final int _cursorIndexOfLoadingBgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingBgIcon");
      final int _cursorIndexOfDependentPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentPackage");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDragonflyType = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyType");
      final int _cursorIndexOfDragonflySecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflySecure");
      final int _cursorIndexOfDragonflyService = CursorUtil.getColumnIndexOrThrow(_cursor, "dragonflyService");
      final int _cursorIndexOfMiniAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "miniAppIcon");
      final int _cursorIndexOfIsDarkStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "isDarkStyle");
      final int _cursorIndexOfShowWhenLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhenLocked");
      final int _cursorIndexOfReplacedByMiniApp = CursorUtil.getColumnIndexOrThrow(_cursor, "replacedByMiniApp");
      final List<AppLocalCardConfig> _result = new ArrayList<AppLocalCardConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        final String _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        final int _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        final boolean _tmpResizable = _cursor.getInt(_cursorIndexOfResizable) != 0;
        final int _tmpMinUiEngineVer = _cursor.getInt(_cursorIndexOfMinUiEngineVer);
        final String _tmpSettingUrl = _cursor.getString(_cursorIndexOfSettingUrl);
        final int _tmpDisplayArea = _cursor.getInt(_cursorIndexOfDisplayArea);
        final int _tmpMinWidth = _cursor.getInt(_cursorIndexOfMinWidth);
        final int _tmpMinHeight = _cursor.getInt(_cursorIndexOfMinHeight);
        final String _tmpLoadingIcon = _cursor.getString(_cursorIndexOfLoadingIcon);
        final String _tmpLoadingBgIcon = _cursor.getString(_cursorIndexOfLoadingBgIcon);
        final String _tmpDependentPackage = _cursor.getString(_cursorIndexOfDependentPackage);
        final int _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final int _tmpDragonflyType = _cursor.getInt(_cursorIndexOfDragonflyType);
        final boolean _tmpDragonflySecure = _cursor.getInt(_cursorIndexOfDragonflySecure) != 0;
        final String _tmpDragonflyService = _cursor.getString(_cursorIndexOfDragonflyService);
        final String _tmpMiniAppIcon = _cursor.getString(_cursorIndexOfMiniAppIcon);
        final boolean _tmpIsDarkStyle = _cursor.getInt(_cursorIndexOfIsDarkStyle) != 0;
        final boolean _tmpShowWhenLocked = _cursor.getInt(_cursorIndexOfShowWhenLocked) != 0;
        final boolean _tmpReplacedByMiniApp = _cursor.getInt(_cursorIndexOfReplacedByMiniApp) != 0;
        _result.add(new AppLocalCardConfig(_tmpGroupTitle,_tmpGroupIcon,_tmpType,_tmpName,_tmpDesc,_tmpPreview,_tmpSize,_tmpPackageName,_tmpComponentName,_tmpResizable,_tmpMinUiEngineVer,_tmpSettingUrl,_tmpDisplayArea,_tmpMinWidth,_tmpMinHeight,_tmpLoadingIcon,_tmpLoadingBgIcon,_tmpDependentPackage,_tmpPriority,_tmpProtocol,_tmpDragonflyType,_tmpDragonflySecure,_tmpDragonflyService,_tmpMiniAppIcon,_tmpIsDarkStyle,_tmpShowWhenLocked,_tmpReplacedByMiniApp));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: every column is a number, a boolean or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
