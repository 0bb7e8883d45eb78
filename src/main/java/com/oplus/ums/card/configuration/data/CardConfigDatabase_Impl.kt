/*
 * Defines the SQLite schema for six card-configuration and package-record tables and opens the
 * database through the helper factory supplied in the configuration. On open, it checks that each
 * table's live columns match what the entities expect, and it hands out one DAO per table, each
 * built on first use. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create,
 * drop and validate the tables and pass lifecycle events on to any registered database callbacks.
 * The same six table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * editing every one of those places. The identity hash written into room_master_table has to equal
 * the first hash handed to RoomOpenHelper.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.migration.AutoMigrationSpec
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Concrete database behind CardConfigDatabase. It implements the abstract DAO accessors and the
 * schema hooks that RoomDatabase calls while opening, migrating, observing and clearing the file.
 * Every DAO it builds receives this object, so all six share one open helper, one transaction
 * state and one invalidation tracker.
 */
@Suppress("UNCHECKED_CAST")
class CardConfigDatabase_Impl : CardConfigDatabase() {
  /**
   * Built on the first cardConfigDao() call, then reused. Kotlin's lazy uses synchronized
   * initialization by default, so threads racing on the first call still end up with a single
   * CardConfigDao_Impl bound to this database.
   */
  private val _cardConfigDao: Lazy<CardConfigDao> = lazy {
    CardConfigDao_Impl(this)
  }

  /**
   * Backs cloudCardConfigDao(). Like the other DAO fields, it is created once on first access and
   * passed this database.
   */
  private val _cloudCardConfigDao: Lazy<CloudCardConfigDao> = lazy {
    CloudCardConfigDao_Impl(this)
  }

  /**
   * Backs packageRecordDao(), which works against the ScanPackageRecord table's DAO type. It is
   * built once on first access.
   */
  private val _packageRecordDao: Lazy<PackageRecordDao> = lazy {
    PackageRecordDao_Impl(this)
  }

  /**
   * Backs localAppCardConfigDao(). The field name and the accessor name differ, but both refer to
   * the same LocalAppCardDao instance.
   */
  private val _localAppCardDao: Lazy<LocalAppCardDao> = lazy {
    LocalAppCardDao_Impl(this)
  }

  /**
   * Backs localSeedingCardConfigDao(). It is built once, on first access, with this database.
   */
  private val _localSeedingCardDao: Lazy<LocalSeedingCardDao> = lazy {
    LocalSeedingCardDao_Impl(this)
  }

  /**
   * Backs localRpkCardConfigDao(). It is the last of the six lazily created DAOs.
   */
  private val _localRpkCardDao: Lazy<LocalRpkCardDao> = lazy {
    LocalRpkCardDao_Impl(this)
  }

  /**
   * RoomDatabase calls this during initialization with the builder's configuration. Nothing is
   * opened here: the returned helper opens or creates the file only when a readable or writable
   * database is first requested. At that point its RoomOpenHelper callback decides whether to
   * create, migrate or just validate.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 23 is the schema version that RoomOpenHelper compares with the version stored in the SQLite
    // file. A file with a lower version goes through the migrations supplied in the configuration.
    // If no migration path exists and destructive fallback is allowed, dropAllTables and then
    // createAllTables run instead.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(23) {
      // Runs for a brand-new file, and after dropAllTables during a destructive migration. IF NOT
      // EXISTS lets a repeated call leave existing tables untouched. Each CREATE statement has to
      // agree with the matching TableInfo in onValidateSchema on column names, types, NOT NULL,
      // DEFAULT values and primary-key order, or the next validation rejects the file.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // CardConfig is keyed by the triple (type, name, packageName), so two rows conflict only
        // when all three values match. previewSw480 defaults to an empty string and protocol
        // defaults to -1; validation mirrors both as the texts "''" and "-1". cardMaintain is the
        // only column here that allows NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CardConfig` (`groupId` INTEGER NOT NULL, `groupTitle` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `preview` TEXT NOT NULL, `previewSw480` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `orderInGroup` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `componentName` TEXT NOT NULL, `category` INTEGER NOT NULL, `resizable` INTEGER NOT NULL, `minUiEngineVer` INTEGER NOT NULL, `supportActiveUpdate` INTEGER NOT NULL, `minActiveUpdateInterval` INTEGER NOT NULL, `updatePriority` INTEGER NOT NULL, `maxUpdateFrequency` INTEGER NOT NULL, `operatingIcon` INTEGER NOT NULL, `settingUrl` TEXT NOT NULL, `displayArea` INTEGER NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `loadingIcon` TEXT NOT NULL, `loadingBgIcon` TEXT NOT NULL, `reservedFlag` INTEGER NOT NULL, `defaultSubscribed` INTEGER NOT NULL, `childModel` INTEGER NOT NULL, `protocol` INTEGER NOT NULL DEFAULT -1, `serviceId` TEXT NOT NULL, `dragonflyType` INTEGER NOT NULL, `dragonflySecure` INTEGER NOT NULL, `dragonflyService` TEXT NOT NULL, `skeletonPicPath` TEXT NOT NULL, `skeletonDarkPicPath` TEXT NOT NULL, `loadFailPicPath` TEXT NOT NULL, `loadFailDp` TEXT NOT NULL, `showTitle` INTEGER NOT NULL, `miniAppIcon` TEXT NOT NULL, `isDarkStyle` INTEGER NOT NULL, `showWhenLocked` INTEGER NOT NULL, `instantCardUrl` TEXT NOT NULL, `identification` TEXT NOT NULL, `cardMaintain` TEXT, PRIMARY KEY(`type`, `name`, `packageName`))")
        // CloudCardConfig is keyed by (type, priority) alone. For example, rows with type 1 and
        // priority 1 and with type 1 and priority 2 can coexist even if their name and packageName
        // are identical. Unlike CardConfig, no column here has a DEFAULT clause. appLimit and
        // cardMaintain are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudCardConfig` (`groupId` INTEGER NOT NULL, `groupTitle` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `preview` TEXT NOT NULL, `previewSw480` TEXT NOT NULL, `size` INTEGER NOT NULL, `orderInGroup` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `componentName` TEXT NOT NULL, `category` INTEGER NOT NULL, `resizable` INTEGER NOT NULL, `minUiEngineVer` INTEGER NOT NULL, `supportActiveUpdate` INTEGER NOT NULL, `minActiveUpdateInterval` INTEGER NOT NULL, `updatePriority` INTEGER NOT NULL, `maxUpdateFrequency` INTEGER NOT NULL, `operatingIcon` INTEGER NOT NULL, `settingUrl` TEXT NOT NULL, `displayArea` INTEGER NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `loadingIcon` TEXT NOT NULL, `loadingBgIcon` TEXT NOT NULL, `reservedFlag` INTEGER NOT NULL, `defaultSubscribed` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `dragonflyType` INTEGER NOT NULL, `dragonflySecure` INTEGER NOT NULL, `dragonflyService` TEXT NOT NULL, `instantCardUrl` TEXT NOT NULL, `instantId` INTEGER NOT NULL, `instantUrl` TEXT NOT NULL, `instantAccountBindUrl` TEXT NOT NULL, `instantProviderId` INTEGER NOT NULL, `instantProviderName` TEXT NOT NULL, `childModel` INTEGER NOT NULL, `instantMinEngineVer` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `serviceId` TEXT NOT NULL, `appVersionLimitOperation` INTEGER NOT NULL, `appVersionLimitList` TEXT NOT NULL, `skeletonPicPath` TEXT NOT NULL, `skeletonDarkPicPath` TEXT NOT NULL, `loadFailPicPath` TEXT NOT NULL, `loadFailDp` TEXT NOT NULL, `showTitle` INTEGER NOT NULL, `miniAppIcon` TEXT NOT NULL, `isDarkStyle` INTEGER NOT NULL, `showWhenLocked` INTEGER NOT NULL, `identification` TEXT NOT NULL, `appLimit` TEXT, `cardMaintain` TEXT, PRIMARY KEY(`type`, `priority`))")
        // SeedlingLocalCardConfig is keyed by (serviceId, size), so one service id can hold one
        // row per size value. It has no type column and no grouping order fields, unlike the other
        // card tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SeedlingLocalCardConfig` (`groupTitle` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `preview` TEXT NOT NULL, `size` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `componentName` TEXT NOT NULL, `displayArea` INTEGER NOT NULL, `loadingIcon` TEXT NOT NULL, `loadingBgIcon` TEXT NOT NULL, `supportActiveUpdate` INTEGER NOT NULL, `minActiveUpdateInterval` INTEGER NOT NULL, `serviceId` TEXT NOT NULL, `loadFailImage` TEXT NOT NULL, `loadFailDp` TEXT NOT NULL, `skeletonDarkImage` TEXT NOT NULL, `skeletonImage` TEXT NOT NULL, `settingUrl` TEXT NOT NULL, PRIMARY KEY(`serviceId`, `size`))")
        // AppLocalCardConfig is keyed by (type, packageName, componentName). Rows whose name
        // differs but which share those three values therefore collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppLocalCardConfig` (`groupTitle` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `preview` TEXT NOT NULL, `size` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `componentName` TEXT NOT NULL, `resizable` INTEGER NOT NULL, `minUiEngineVer` INTEGER NOT NULL, `settingUrl` TEXT NOT NULL, `displayArea` INTEGER NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `loadingIcon` TEXT NOT NULL, `loadingBgIcon` TEXT NOT NULL, `dependentPackage` TEXT NOT NULL, `priority` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `dragonflyType` INTEGER NOT NULL, `dragonflySecure` INTEGER NOT NULL, `dragonflyService` TEXT NOT NULL, `miniAppIcon` TEXT NOT NULL, `isDarkStyle` INTEGER NOT NULL, `showWhenLocked` INTEGER NOT NULL, `replacedByMiniApp` INTEGER NOT NULL, PRIMARY KEY(`type`, `packageName`, `componentName`))")
        // ScanPackageRecord is keyed by (packageName, source), so the same package can be recorded
        // once for each distinct source value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScanPackageRecord` (`packageName` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT NOT NULL, `source` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `source`))")
        // RpkLocalCardConfig has a four-column key that includes instantVersion, so the same type,
        // package and component can be stored once for each instantVersion. groupId is TEXT here
        // but INTEGER in CardConfig and CloudCardConfig. Validation expects exactly these types
        // per table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RpkLocalCardConfig` (`groupTitle` TEXT NOT NULL, `groupIcon` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `preview` TEXT NOT NULL, `size` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `componentName` TEXT NOT NULL, `resizable` INTEGER NOT NULL, `instantMinEngineVer` INTEGER NOT NULL, `settingUrl` TEXT NOT NULL, `displayArea` INTEGER NOT NULL, `loadingIcon` TEXT NOT NULL, `loadingBgIcon` TEXT NOT NULL, `dependentPackage` TEXT NOT NULL, `priority` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `reservedFlag` INTEGER NOT NULL, `path` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `instantVersion` INTEGER NOT NULL, `instantLoadStrategy` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `orderInGroup` INTEGER NOT NULL, `supportActiveUpdate` INTEGER NOT NULL, `minActiveUpdateInterval` INTEGER NOT NULL, `defaultSubscribed` INTEGER NOT NULL, `childModel` INTEGER NOT NULL, `minColorOSVer` INTEGER NOT NULL, PRIMARY KEY(`type`, `instantVersion`, `packageName`, `componentName`))")
        // room_master_table holds the identity hash that RoomOpenHelper reads on each open. A
        // mismatch means the schema changed without the version changing, and the open is refused.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a constant id overwrites the same row every time, so the table
        // never holds more than one hash. The hash literal must equal the first hash string passed
        // to RoomOpenHelper at the end of the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ebab19981c33f66c940ec9e26bbf445')")
      }

      // Called for destructive migration. It drops only the six entity tables and leaves
      // room_master_table in place, because createAllTables later overwrites its single row. The
      // registered callbacks are told after all drops have run, so they see an empty schema.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CardConfig`")
        db.execSQL("DROP TABLE IF EXISTS `CloudCardConfig`")
        db.execSQL("DROP TABLE IF EXISTS `SeedlingLocalCardConfig`")
        db.execSQL("DROP TABLE IF EXISTS `AppLocalCardConfig`")
        db.execSQL("DROP TABLE IF EXISTS `ScanPackageRecord`")
        db.execSQL("DROP TABLE IF EXISTS `RpkLocalCardConfig`")
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were added. In that case the check skips notification entirely; otherwise
        // callbacks run in registration order.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file. This gives each registered callback a chance to
      // insert initial rows into tables that now exist but are still empty.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Runs on every successful open, after any create or migrate step. The connection is stored
      // first, and change tracking is then set up on it. Registered callbacks come last, so
      // whatever they do runs against a database whose tracker is already initialized.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // Prepares invalidation tracking on this connection for the tables that
        // createInvalidationTracker names.
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Removes FTS sync triggers before migrations run. None of the six tables is created as an
      // FTS table, so this only affects triggers of that kind that already exist in the file.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty because this schema re-creates no FTS triggers after migration.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table, reads the actual definition from the file
      // and compares the two, in the order CardConfig, CloudCardConfig, SeedlingLocalCardConfig,
      // AppLocalCardConfig, ScanPackageRecord, RpkLocalCardConfig. It returns at the first
      // mismatch, so tables after a failing one are not checked in that pass. RoomOpenHelper runs
      // this after migrations and refuses the database when the result is invalid, using the
      // returned message.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Sized for CardConfig's 46 columns, matching the 46 columns in its CREATE statement.
        val _columnsCardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(46)
        // TableInfo.Column arguments are: name, declared type, notNull, position in the primary
        // key (0 means not part of the key), default value as SQL text, and origin flag. The map
        // is keyed by column name and compared as a map, so the order of these put calls does not
        // matter.
        _columnsCardConfig.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("groupIcon", TableInfo.Column("groupIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("groupOrder", TableInfo.Column("groupOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The key positions 1, 2 and 3 on type, name and packageName mirror PRIMARY KEY(type,
        // name, packageName). Reordering the key in SQL without renumbering these positions makes
        // validation fail.
        _columnsCardConfig.put("type", TableInfo.Column("type", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("name", TableInfo.Column("name", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default text "''" is kept in step with DEFAULT '' in the CREATE statement.
        _columnsCardConfig.put("previewSw480", TableInfo.Column("previewSw480", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("orderInGroup", TableInfo.Column("orderInGroup", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // packageName closes the three-column CardConfig key at position 3.
        _columnsCardConfig.put("packageName", TableInfo.Column("packageName", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("componentName", TableInfo.Column("componentName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("category", TableInfo.Column("category", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("resizable", TableInfo.Column("resizable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("minUiEngineVer", TableInfo.Column("minUiEngineVer", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("supportActiveUpdate", TableInfo.Column("supportActiveUpdate",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("minActiveUpdateInterval",
            TableInfo.Column("minActiveUpdateInterval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("updatePriority", TableInfo.Column("updatePriority", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("maxUpdateFrequency", TableInfo.Column("maxUpdateFrequency", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("operatingIcon", TableInfo.Column("operatingIcon", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("settingUrl", TableInfo.Column("settingUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("displayArea", TableInfo.Column("displayArea", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("minWidth", TableInfo.Column("minWidth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("loadingIcon", TableInfo.Column("loadingIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("loadingBgIcon", TableInfo.Column("loadingBgIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("reservedFlag", TableInfo.Column("reservedFlag", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("defaultSubscribed", TableInfo.Column("defaultSubscribed", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("childModel", TableInfo.Column("childModel", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // "-1" mirrors DEFAULT -1 on CardConfig's protocol column. The other tables declare
        // protocol without a default.
        _columnsCardConfig.put("protocol", TableInfo.Column("protocol", "INTEGER", true, 0, "-1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("serviceId", TableInfo.Column("serviceId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("dragonflyType", TableInfo.Column("dragonflyType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("dragonflySecure", TableInfo.Column("dragonflySecure", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("dragonflyService", TableInfo.Column("dragonflyService", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("skeletonPicPath", TableInfo.Column("skeletonPicPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("skeletonDarkPicPath",
            TableInfo.Column("skeletonDarkPicPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("loadFailPicPath", TableInfo.Column("loadFailPicPath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("loadFailDp", TableInfo.Column("loadFailDp", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("showTitle", TableInfo.Column("showTitle", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("miniAppIcon", TableInfo.Column("miniAppIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("isDarkStyle", TableInfo.Column("isDarkStyle", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("showWhenLocked", TableInfo.Column("showWhenLocked", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("instantCardUrl", TableInfo.Column("instantCardUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardConfig.put("identification", TableInfo.Column("identification", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false because cardMaintain has no NOT NULL in the CREATE statement. It is the
        // only such column in CardConfig.
        _columnsCardConfig.put("cardMaintain", TableInfo.Column("cardMaintain", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty: this table is expected to have no foreign keys and is listed with
        // no indices.
        val _foreignKeysCardConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCardConfig: TableInfo = TableInfo("CardConfig", _columnsCardConfig, _foreignKeysCardConfig,
            _indicesCardConfig)
        // Reads the live column, foreign-key and index definitions of CardConfig from the open
        // file. A table missing from the file has no columns to read, so it fails the comparison
        // below.
        val _existingCardConfig: TableInfo = TableInfo.read(db, "CardConfig")
        if (!_infoCardConfig.equals(_existingCardConfig)) {
          // The message names the table and its entity class, then lists the expected definition
          // after an " Expected:" line and the live one after a " Found:" line. This lets a failed
          // check show both side by side.
          return RoomOpenHelper.ValidationResult(false, """
              |CardConfig(com.oplus.ums.card.configuration.data.po.CardConfigPO).
              | Expected:
              |""".trimMargin() + _infoCardConfig + """
              |
              | Found:
              |""".trimMargin() + _existingCardConfig)
        }
        // Sized for CloudCardConfig's 56 columns.
        val _columnsCloudCardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(56)
        _columnsCloudCardConfig.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("groupIcon", TableInfo.Column("groupIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("groupOrder", TableInfo.Column("groupOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // type is key position 1 here as well, but in this table the key continues with priority
        // rather than name.
        _columnsCloudCardConfig.put("type", TableInfo.Column("type", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // name carries key position 0 here, unlike in CardConfig where it is part of the key.
        _columnsCloudCardConfig.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Unlike CardConfig, previewSw480 has no default value in this table, matching its CREATE
        // statement.
        _columnsCloudCardConfig.put("previewSw480", TableInfo.Column("previewSw480", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("orderInGroup", TableInfo.Column("orderInGroup", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("componentName", TableInfo.Column("componentName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("category", TableInfo.Column("category", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("resizable", TableInfo.Column("resizable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("minUiEngineVer", TableInfo.Column("minUiEngineVer", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("supportActiveUpdate", TableInfo.Column("supportActiveUpdate",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("minActiveUpdateInterval",
            TableInfo.Column("minActiveUpdateInterval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("updatePriority", TableInfo.Column("updatePriority", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("maxUpdateFrequency", TableInfo.Column("maxUpdateFrequency", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("operatingIcon", TableInfo.Column("operatingIcon", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("settingUrl", TableInfo.Column("settingUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("displayArea", TableInfo.Column("displayArea", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("minWidth", TableInfo.Column("minWidth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("loadingIcon", TableInfo.Column("loadingIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("loadingBgIcon", TableInfo.Column("loadingBgIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("reservedFlag", TableInfo.Column("reservedFlag", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("defaultSubscribed", TableInfo.Column("defaultSubscribed", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // protocol has no default here, matching the CREATE statement, whereas CardConfig's
        // protocol defaults to -1.
        _columnsCloudCardConfig.put("protocol", TableInfo.Column("protocol", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("dragonflyType", TableInfo.Column("dragonflyType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("dragonflySecure", TableInfo.Column("dragonflySecure", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("dragonflyService", TableInfo.Column("dragonflyService", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantCardUrl", TableInfo.Column("instantCardUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantId", TableInfo.Column("instantId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantUrl", TableInfo.Column("instantUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantAccountBindUrl",
            TableInfo.Column("instantAccountBindUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantProviderId", TableInfo.Column("instantProviderId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantProviderName", TableInfo.Column("instantProviderName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("childModel", TableInfo.Column("childModel", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("instantMinEngineVer", TableInfo.Column("instantMinEngineVer", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // priority takes key position 2 and completes the (type, priority) key.
        _columnsCloudCardConfig.put("priority", TableInfo.Column("priority", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("serviceId", TableInfo.Column("serviceId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("appVersionLimitOperation",
            TableInfo.Column("appVersionLimitOperation", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("appVersionLimitList", TableInfo.Column("appVersionLimitList", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("skeletonPicPath", TableInfo.Column("skeletonPicPath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("skeletonDarkPicPath",
            TableInfo.Column("skeletonDarkPicPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("loadFailPicPath", TableInfo.Column("loadFailPicPath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("loadFailDp", TableInfo.Column("loadFailDp", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("showTitle", TableInfo.Column("showTitle", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("miniAppIcon", TableInfo.Column("miniAppIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("isDarkStyle", TableInfo.Column("isDarkStyle", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("showWhenLocked", TableInfo.Column("showWhenLocked", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("identification", TableInfo.Column("identification", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // appLimit and cardMaintain are the two columns in this table that accept NULL.
        _columnsCloudCardConfig.put("appLimit", TableInfo.Column("appLimit", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudCardConfig.put("cardMaintain", TableInfo.Column("cardMaintain", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudCardConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCloudCardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCloudCardConfig: TableInfo = TableInfo("CloudCardConfig", _columnsCloudCardConfig,
            _foreignKeysCloudCardConfig, _indicesCloudCardConfig)
        // Reads CloudCardConfig's live definition for comparison. A mismatch stops validation
        // before the local tables are checked.
        val _existingCloudCardConfig: TableInfo = TableInfo.read(db, "CloudCardConfig")
        if (!_infoCloudCardConfig.equals(_existingCloudCardConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudCardConfig(com.oplus.ums.card.configuration.data.po.RawCardConfigPO).
              | Expected:
              |""".trimMargin() + _infoCloudCardConfig + """
              |
              | Found:
              |""".trimMargin() + _existingCloudCardConfig)
        }
        // Sized for SeedlingLocalCardConfig's 19 columns.
        val _columnsSeedlingLocalCardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsSeedlingLocalCardConfig.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("groupIcon", TableInfo.Column("groupIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // size is key position 2 even though it is added before serviceId. Positions follow the
        // PRIMARY KEY order, not the order of these put calls.
        _columnsSeedlingLocalCardConfig.put("size", TableInfo.Column("size", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("componentName", TableInfo.Column("componentName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("displayArea", TableInfo.Column("displayArea", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("loadingIcon", TableInfo.Column("loadingIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("loadingBgIcon", TableInfo.Column("loadingBgIcon", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("supportActiveUpdate",
            TableInfo.Column("supportActiveUpdate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("minActiveUpdateInterval",
            TableInfo.Column("minActiveUpdateInterval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // serviceId is key position 1, the first column of (serviceId, size).
        _columnsSeedlingLocalCardConfig.put("serviceId", TableInfo.Column("serviceId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("loadFailImage", TableInfo.Column("loadFailImage", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("loadFailDp", TableInfo.Column("loadFailDp", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("skeletonDarkImage",
            TableInfo.Column("skeletonDarkImage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("skeletonImage", TableInfo.Column("skeletonImage", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeedlingLocalCardConfig.put("settingUrl", TableInfo.Column("settingUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSeedlingLocalCardConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSeedlingLocalCardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSeedlingLocalCardConfig: TableInfo = TableInfo("SeedlingLocalCardConfig",
            _columnsSeedlingLocalCardConfig, _foreignKeysSeedlingLocalCardConfig,
            _indicesSeedlingLocalCardConfig)
        // Reads SeedlingLocalCardConfig's live definition for comparison.
        val _existingSeedlingLocalCardConfig: TableInfo = TableInfo.read(db, "SeedlingLocalCardConfig")
        if (!_infoSeedlingLocalCardConfig.equals(_existingSeedlingLocalCardConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |SeedlingLocalCardConfig(com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig).
              | Expected:
              |""".trimMargin() + _infoSeedlingLocalCardConfig + """
              |
              | Found:
              |""".trimMargin() + _existingSeedlingLocalCardConfig)
        }
        // Sized for AppLocalCardConfig's 27 columns.
        val _columnsAppLocalCardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(27)
        _columnsAppLocalCardConfig.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("groupIcon", TableInfo.Column("groupIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // type opens the (type, packageName, componentName) key at position 1.
        _columnsAppLocalCardConfig.put("type", TableInfo.Column("type", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // packageName is key position 2.
        _columnsAppLocalCardConfig.put("packageName", TableInfo.Column("packageName", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        // componentName is key position 3 and ends the key.
        _columnsAppLocalCardConfig.put("componentName", TableInfo.Column("componentName", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("resizable", TableInfo.Column("resizable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("minUiEngineVer", TableInfo.Column("minUiEngineVer", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("settingUrl", TableInfo.Column("settingUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("displayArea", TableInfo.Column("displayArea", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("minWidth", TableInfo.Column("minWidth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("loadingIcon", TableInfo.Column("loadingIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("loadingBgIcon", TableInfo.Column("loadingBgIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("dependentPackage", TableInfo.Column("dependentPackage", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("protocol", TableInfo.Column("protocol", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("dragonflyType", TableInfo.Column("dragonflyType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("dragonflySecure", TableInfo.Column("dragonflySecure", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("dragonflyService", TableInfo.Column("dragonflyService", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("miniAppIcon", TableInfo.Column("miniAppIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("isDarkStyle", TableInfo.Column("isDarkStyle", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLocalCardConfig.put("showWhenLocked", TableInfo.Column("showWhenLocked", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // replacedByMiniApp is the last column of this table and is required to be non-null like
        // all its others.
        _columnsAppLocalCardConfig.put("replacedByMiniApp",
            TableInfo.Column("replacedByMiniApp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppLocalCardConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAppLocalCardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAppLocalCardConfig: TableInfo = TableInfo("AppLocalCardConfig", _columnsAppLocalCardConfig,
            _foreignKeysAppLocalCardConfig, _indicesAppLocalCardConfig)
        // Reads AppLocalCardConfig's live definition for comparison.
        val _existingAppLocalCardConfig: TableInfo = TableInfo.read(db, "AppLocalCardConfig")
        if (!_infoAppLocalCardConfig.equals(_existingAppLocalCardConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |AppLocalCardConfig(com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig).
              | Expected:
              |""".trimMargin() + _infoAppLocalCardConfig + """
              |
              | Found:
              |""".trimMargin() + _existingAppLocalCardConfig)
        }
        // Sized for the five ScanPackageRecord columns.
        val _columnsScanPackageRecord: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // packageName is key position 1 of (packageName, source).
        _columnsScanPackageRecord.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsScanPackageRecord.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsScanPackageRecord.put("versionCode", TableInfo.Column("versionCode", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScanPackageRecord.put("versionName", TableInfo.Column("versionName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // source is key position 2, which allows one record for each source value per package.
        _columnsScanPackageRecord.put("source", TableInfo.Column("source", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysScanPackageRecord: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesScanPackageRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoScanPackageRecord: TableInfo = TableInfo("ScanPackageRecord", _columnsScanPackageRecord,
            _foreignKeysScanPackageRecord, _indicesScanPackageRecord)
        // Reads ScanPackageRecord's live definition for comparison.
        val _existingScanPackageRecord: TableInfo = TableInfo.read(db, "ScanPackageRecord")
        if (!_infoScanPackageRecord.equals(_existingScanPackageRecord)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ScanPackageRecord(com.oplus.ums.card.configuration.data.entity.ScanPackageRecord).
              | Expected:
              |""".trimMargin() + _infoScanPackageRecord + """
              |
              | Found:
              |""".trimMargin() + _existingScanPackageRecord)
        }
        // Sized for RpkLocalCardConfig's 31 columns.
        val _columnsRpkLocalCardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(31)
        _columnsRpkLocalCardConfig.put("groupTitle", TableInfo.Column("groupTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("groupIcon", TableInfo.Column("groupIcon", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // type opens the four-column key at position 1.
        _columnsRpkLocalCardConfig.put("type", TableInfo.Column("type", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("preview", TableInfo.Column("preview", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // packageName is key position 3, after instantVersion.
        _columnsRpkLocalCardConfig.put("packageName", TableInfo.Column("packageName", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        // componentName is key position 4, the last column of the key.
        _columnsRpkLocalCardConfig.put("componentName", TableInfo.Column("componentName", "TEXT", true, 4,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("resizable", TableInfo.Column("resizable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("instantMinEngineVer", TableInfo.Column("instantMinEngineVer",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("settingUrl", TableInfo.Column("settingUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("displayArea", TableInfo.Column("displayArea", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("loadingIcon", TableInfo.Column("loadingIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("loadingBgIcon", TableInfo.Column("loadingBgIcon", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("dependentPackage", TableInfo.Column("dependentPackage", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("protocol", TableInfo.Column("protocol", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("reservedFlag", TableInfo.Column("reservedFlag", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("serviceId", TableInfo.Column("serviceId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // instantVersion is key position 2, which is why separate versions of one component occupy
        // separate rows.
        _columnsRpkLocalCardConfig.put("instantVersion", TableInfo.Column("instantVersion", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("instantLoadStrategy",
            TableInfo.Column("instantLoadStrategy", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // groupId is expected as TEXT in this table. Changing its type in the CREATE statement
        // alone would fail validation.
        _columnsRpkLocalCardConfig.put("groupId", TableInfo.Column("groupId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("groupOrder", TableInfo.Column("groupOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("orderInGroup", TableInfo.Column("orderInGroup", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("supportActiveUpdate",
            TableInfo.Column("supportActiveUpdate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("minActiveUpdateInterval",
            TableInfo.Column("minActiveUpdateInterval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("defaultSubscribed", TableInfo.Column("defaultSubscribed", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRpkLocalCardConfig.put("childModel", TableInfo.Column("childModel", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // minColorOSVer is the final RpkLocalCardConfig column.
        _columnsRpkLocalCardConfig.put("minColorOSVer", TableInfo.Column("minColorOSVer", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRpkLocalCardConfig: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRpkLocalCardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRpkLocalCardConfig: TableInfo = TableInfo("RpkLocalCardConfig", _columnsRpkLocalCardConfig,
            _foreignKeysRpkLocalCardConfig, _indicesRpkLocalCardConfig)
        // Reads RpkLocalCardConfig's live definition, the last table checked.
        val _existingRpkLocalCardConfig: TableInfo = TableInfo.read(db, "RpkLocalCardConfig")
        if (!_infoRpkLocalCardConfig.equals(_existingRpkLocalCardConfig)) {
          return RoomOpenHelper.ValidationResult(false, """
              |RpkLocalCardConfig(com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig).
              | Expected:
              |""".trimMargin() + _infoRpkLocalCardConfig + """
              |
              | Found:
              |""".trimMargin() + _existingRpkLocalCardConfig)
        }
        // Reached only when all six tables matched, so the result is valid and carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "9ebab19981c33f66c940ec9e26bbf445", "cdd43d7b125cdc7c72aac034a8380faf")
    // The configuration takes the context, file name and callback from the builder. Because the
    // callback is the RoomOpenHelper built above, creation, upgrade and open events all reach the
    // delegate. A null name gives an in-memory database with the platform's default helper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the builder's configuration, so the concrete helper class is whatever
    // that factory creates.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    // The returned helper is the single source of connections for this database and for every DAO
    // that shares it.
    return _helper
  }

  /**
   * Lists the six tables whose writes notify observers. Both maps are empty because no table is
   * FTS-backed and no views are declared. A table left out of this list would never trigger
   * observer refreshes, so these names must exactly match the CREATE statements.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CardConfig", "CloudCardConfig",
        "SeedlingLocalCardConfig", "AppLocalCardConfig", "ScanPackageRecord", "RpkLocalCardConfig")
  }

  /**
   * Empties all six tables in one transaction and then compacts the file. room_master_table is not
   * touched, so the stored identity hash survives.
   */
  override fun clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    // Getting the writable database may open or migrate the file first, so this step can itself
    // trigger the delegate callbacks above.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so the
      // invalidation tracker learns of the deletes once the transaction ends.
      super.beginTransaction()
      // No foreign keys are declared between the tables, so the DELETE order does not affect
      // whether any of them succeeds.
      _db.execSQL("DELETE FROM `CardConfig`")
      _db.execSQL("DELETE FROM `CloudCardConfig`")
      _db.execSQL("DELETE FROM `SeedlingLocalCardConfig`")
      _db.execSQL("DELETE FROM `AppLocalCardConfig`")
      _db.execSQL("DELETE FROM `ScanPackageRecord`")
      _db.execSQL("DELETE FROM `RpkLocalCardConfig`")
      // Without this mark, endTransaction would roll back all six deletes together.
      super.setTransactionSuccessful()
    } finally {
      // This runs whether or not a delete threw. On failure the deletes are rolled back, and the
      // checkpoint and VACUUM still run before the exception propagates.
      super.endTransaction()
      // A FULL checkpoint copies the write-ahead log into the main file. The cursor's rows are not
      // needed, so it is closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction leaves it open, inTransaction stays true and the compaction is
      // skipped.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file, releasing the pages freed by the deletes.
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs. RoomDatabase
   * checks these against the converters registered on the builder, so a converter a DAO requires
   * but the builder never received surfaces as an error at initialization.
   */
  override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
    val _typeConvertersMap: HashMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>, List<Class<out Any?>>>()
    _typeConvertersMap.put(CardConfigDao::class.java, CardConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CloudCardConfigDao::class.java, CloudCardConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PackageRecordDao::class.java, PackageRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalAppCardDao::class.java, LocalAppCardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalSeedingCardDao::class.java,
        LocalSeedingCardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalRpkCardDao::class.java, LocalRpkCardDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration needs a spec class, so the set is empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so only migrations supplied through the builder can move the file
   * between versions. Arrays.asList with no elements is fixed-size, so adding to the returned list
   * throws UnsupportedOperationException.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the same instance on every call, built on the first one.
   */
  override fun cardConfigDao(): CardConfigDao = _cardConfigDao.value

  override fun cloudCardConfigDao(): CloudCardConfigDao = _cloudCardConfigDao.value

  override fun packageRecordDao(): PackageRecordDao = _packageRecordDao.value

  /**
   * The accessor name differs from the field it reads, but both refer to the one LocalAppCardDao
   * instance.
   */
  override fun localAppCardConfigDao(): LocalAppCardDao = _localAppCardDao.value

  override fun localSeedingCardConfigDao(): LocalSeedingCardDao = _localSeedingCardDao.value

  /**
   * Like the other accessors, this returns a single shared instance bound to this database.
   */
  override fun localRpkCardConfigDao(): LocalRpkCardDao = _localRpkCardDao.value
}
