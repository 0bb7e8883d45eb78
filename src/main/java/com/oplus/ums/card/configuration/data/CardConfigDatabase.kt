/*
 * Upgrades the Room card-configuration database from any older schema version to version 23 by
 * adding columns, rebuilding or creating tables, and copying rows between them. Each public
 * Migration object covers one start/end pair, and Room chains them until the stored version
 * reaches the target. Versions 1 to 7 each have a single migration that jumps straight to 4, 5, 6
 * or 7, while later versions advance one step at a time (13 jumps to 15). The private extension
 * helpers at the bottom are shared by several migrations: one rebuilds CloudCardConfig with a new
 * primary key, two create the local seed card tables, and one wraps a block in a transaction with
 * logging. Because each ALTER TABLE ADD COLUMN fails if the column already exists, every migration
 * assumes the exact schema of its start version.
 */
package com.oplus.ums.card.configuration.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.log2.CardLog

/**
 * Schema version numbers passed as startVersion and endVersion to each Migration; Room matches
 * them against the version stored in the database file to choose which migrations to run.
 */
private const val VERSION_1 = 1
private const val VERSION_2 = 2
private const val VERSION_3 = 3
private const val VERSION_4 = 4
private const val VERSION_5 = 5
private const val VERSION_6 = 6 // update cloud card config add child model
private const val VERSION_7 = 7 // add priority in cloud config
private const val VERSION_8 = 8 // add service id
private const val VERSION_9 = 9 // add dragonfly service id
private const val VERSION_10 = 10 // cloud config增加app version limit
private const val VERSION_11 = 11 // add dynamic load card related info
private const val VERSION_12 = 12 // 新增miniApp iconUrl
private const val VERSION_13 = 13 // 新增V2版种子卡
/**
 * No migration starts or ends at 14; CARD_CONFIG_MIGRATION_13_15 goes straight from 13 to 15, so a
 * version 13 database never passes through 14.
 */
private const val VERSION_14 = 14
private const val VERSION_15 = 15 // 新增秒开入口
private const val VERSION_16 = 16 // 重建SeedlingLocalCardConfig表
private const val VERSION_17 = 17 // SeedlingLocalCardConfig增加加载图片
private const val VERSION_18 = 18 // 新增应用本地卡
private const val VERSION_19 = 19 // cloud config增加identification
private const val VERSION_20 = 20 // package record增加versionName
private const val VERSION_21 = 21 // 新增rpk卡类型

private const val VERSION_22 = 22 // cloud config增加 appLimit配置

private const val VERSION_23 = 23 // 增加卡片维护配置

/**
 * SQLite only lets ALTER TABLE ADD COLUMN add a NOT NULL column when it has a non-null default, so
 * every shared statement here carries a DEFAULT that existing rows receive; for example, each
 * existing CardConfig row gets groupOrder -1.
 */
private const val SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG =
    "ALTER TABLE CardConfig ADD COLUMN groupOrder INTEGER NOT NULL DEFAULT -1"

private const val SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG =
    "ALTER TABLE CloudCardConfig ADD COLUMN groupOrder INTEGER NOT NULL DEFAULT -1"

/**
 * The empty-string default fills previewSw480 in every existing row, so reads of old rows see ''
 * rather than NULL.
 */
private const val SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG =
    "ALTER TABLE CardConfig ADD COLUMN previewSw480 TEXT NOT NULL DEFAULT ''"

private const val SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG =
    "ALTER TABLE CloudCardConfig ADD COLUMN previewSw480 TEXT NOT NULL DEFAULT ''"

/**
 * Existing rows get protocol -1; new tables created later (AppLocalCardConfig, RpkLocalCardConfig)
 * default protocol to 1 instead, so the two defaults are not interchangeable.
 */
private const val SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG =
    "ALTER TABLE CardConfig ADD COLUMN protocol INTEGER NOT NULL DEFAULT -1"

private const val SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG =
    "ALTER TABLE CloudCardConfig ADD COLUMN protocol INTEGER NOT NULL DEFAULT -1"

/**
 * childModel defaults to 1 here, unlike RpkLocalCardConfig, which defaults the same column name to
 * 0.
 */
private const val SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG =
    "ALTER TABLE CardConfig ADD COLUMN childModel INTEGER NOT NULL DEFAULT 1"

private const val SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG =
    "ALTER TABLE CloudCardConfig ADD COLUMN childModel INTEGER NOT NULL DEFAULT 1"

/**
 * priority is added only to CloudCardConfig and must be in place before
 * updateCloudConfigPrimaryKey6To7 runs, because that rebuild selects priority from the old table
 * and uses it in the new primary key.
 */
private const val SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG =
    "ALTER TABLE CloudCardConfig ADD COLUMN priority INTEGER NOT NULL DEFAULT 10"

/**
 * Tag shared by every CardLog call in this file, including the calls inside the private helpers.
 */
private const val TAG = "CardConfigDatabase"

/**
 * When several migrations start at version 1, Room takes the one that reaches furthest without
 * passing the target, so this one runs only when 4 is the target; a higher target uses 1_5, 1_6 or
 * 1_7 instead.
 */
val CARD_CONFIG_MIGRATION_1_4 = object : Migration(VERSION_1, VERSION_4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_1 to $VERSION_4")
        database.run {
            // The CardConfig and CloudCardConfig statements are independent, but both must
            // succeed; if either column already exists the ALTER throws and the upgrade stops.
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
        }

    }
}

/**
 * Same two statements as 1_4 and 3_4, so versions 1, 2 and 3 are all expected to lack groupOrder
 * in both tables.
 */
val CARD_CONFIG_MIGRATION_2_4 = object : Migration(VERSION_2, VERSION_4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_2 to $VERSION_4")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
        }
    }
}

/**
 * Reaches version 4 from 3 by adding only the two groupOrder columns, matching the 1_4 and 2_4
 * bodies.
 */
val CARD_CONFIG_MIGRATION_3_4 = object : Migration(VERSION_3, VERSION_4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_3 to $VERSION_4")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
        }
    }
}

/**
 * Combines the version 4 step (groupOrder) with the version 5 step (previewSw480 and protocol on
 * both tables), so a version 1 database reaches 5 in one pass without running 1_4 first.
 */
val CARD_CONFIG_MIGRATION_1_5 = object : Migration(VERSION_1, VERSION_5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_1 to $VERSION_5")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
        }
    }
}

val CARD_CONFIG_MIGRATION_2_5 = object : Migration(VERSION_2, VERSION_5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_2 to $VERSION_5")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
        }
    }
}

val CARD_CONFIG_MIGRATION_3_5 = object : Migration(VERSION_3, VERSION_5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_3 to $VERSION_5")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
        }
    }
}

/**
 * Starts from a schema that already has groupOrder, so it adds only previewSw480 and protocol;
 * running it on a version 3 database would leave groupOrder missing.
 */
val CARD_CONFIG_MIGRATION_4_5 = object : Migration(VERSION_4, VERSION_5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_4 to $VERSION_5")
        database.run {
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
        }
    }
}

/**
 * Adds every column from 4, 5 and 6 in one pass; the childModel columns are the version 6 addition
 * and default existing rows to 1.
 */
val CARD_CONFIG_MIGRATION_1_6 = object : Migration(VERSION_1, VERSION_6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_1 to $VERSION_6")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
        }

    }
}

/**
 * Identical body to 1_6 and 3_6, so versions 1 to 3 share one column layout for these tables as
 * far as these migrations are concerned.
 */
val CARD_CONFIG_MIGRATION_2_6 = object : Migration(VERSION_2, VERSION_6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_2 to $VERSION_6")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
        }
    }
}

val CARD_CONFIG_MIGRATION_3_6 = object : Migration(VERSION_3, VERSION_6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_3 to $VERSION_6")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
        }
    }
}

/**
 * Skips groupOrder because version 4 already has it, then adds the version 5 and 6 columns.
 */
val CARD_CONFIG_MIGRATION_4_6 = object : Migration(VERSION_4, VERSION_6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_4 to $VERSION_6")
        database.run {
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
        }
    }
}

/**
 * Only the childModel columns separate version 5 from 6.
 */
val CARD_CONFIG_MIGRATION_5_6 = object : Migration(VERSION_5, VERSION_6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_5 to $VERSION_6")
        database.run {
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
        }
    }
}

/**
 * Adds all columns up to version 7 before the rebuild, because the INSERT ... SELECT inside
 * updateCloudConfigPrimaryKey6To7 names groupOrder, previewSw480, protocol, childModel and
 * priority from the old CloudCardConfig and fails if any is missing.
 */
val CARD_CONFIG_MIGRATION_1_7 = object : Migration(VERSION_1, VERSION_7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_1 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            // Must stay last: it reads the columns added above and replaces CloudCardConfig with a
            // table keyed by (type, priority).
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

/**
 * Same steps and order as 1_7 and 3_7; only the start version differs.
 */
val CARD_CONFIG_MIGRATION_2_7 = object : Migration(VERSION_2, VERSION_7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_2 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

val CARD_CONFIG_MIGRATION_3_7 = object : Migration(VERSION_3, VERSION_7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_3 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_GROUP_ORDER_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

/**
 * groupOrder already exists at version 4, so this starts at previewSw480 and still ends with
 * priority and the primary-key rebuild.
 */
val CARD_CONFIG_MIGRATION_4_7 = object : Migration(VERSION_4, VERSION_7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_4 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PREVIEW_SW480_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PROTOCOL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

/**
 * Version 5 lacks only childModel and priority, then the table is rebuilt under the new key.
 */
val CARD_CONFIG_MIGRATION_5_7 = object : Migration(VERSION_5, VERSION_7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_5 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_CHILD_MODEL_TO_CLOUD_CARD_CONFIG)
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

/**
 * The shortest path into version 7; every 1 to 6 start ends with the same priority column and
 * rebuild.
 */
val CARD_CONFIG_MIGRATION_6_7 = object : Migration(VERSION_6, VERSION_7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_6 to $VERSION_7")
        database.run {
            execSQL(SQL_ADD_COLUM_PRIORITY_TO_CLOUD_CARD_CONFIG)
            // Every existing row has priority 10 after the ALTER above, so the copy into the
            // (type, priority) keyed table needs each type to appear at most once among the old
            // rows; a repeated type violates the new primary key and the migration throws.
            updateCloudConfigPrimaryKey6To7()
        }
    }
}

/**
 * Adds serviceId to both config tables and creates the first local seed card table; the rebuilt
 * CloudCardConfig from version 7 has no serviceId, which is why it is added here.
 */
val CARD_CONFIG_MIGRATION_7_8 = object : Migration(VERSION_7, VERSION_8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_7 to $VERSION_8")
        database.run {
            execSQL("ALTER TABLE CardConfig ADD COLUMN serviceId TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN serviceId TEXT NOT NULL DEFAULT ''")
            // Plain CREATE TABLE without IF NOT EXISTS, so this throws if SeedingLocalCardConfig
            // is already present.
            createLocalSeedingCardTable()
        }
    }
}

/**
 * Adds three dragonfly columns to both config tables; numeric ones default to 0 and the service
 * text to ''.
 */
val CARD_CONFIG_MIGRATION_8_9 = object : Migration(VERSION_8, VERSION_9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_8 to $VERSION_9")
        database.run {
            execSQL("ALTER TABLE CardConfig ADD COLUMN dragonflyType INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CardConfig ADD COLUMN dragonflySecure INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CardConfig ADD COLUMN dragonflyService TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN dragonflyType INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN dragonflySecure INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN dragonflyService TEXT NOT NULL DEFAULT ''")
        }
    }
}

/**
 * Only CloudCardConfig gets the app version limit columns; existing rows get operation 1 and an
 * empty list.
 */
val CARD_CONFIG_MIGRATION_9_10 = object : Migration(VERSION_9, VERSION_10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_9 to $VERSION_10")
        database.run {
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN appVersionLimitOperation INTEGER NOT NULL DEFAULT 1")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN appVersionLimitList TEXT NOT NULL DEFAULT ''")
            // Removes the SeedingLocalCardConfig table created in 7_8 together with its rows; IF
            // EXISTS keeps the step from failing when the table is absent.
            execSQL("DROP TABLE IF EXISTS `SeedingLocalCardConfig`")
        }
    }
}

/**
 * Adds five display columns to both config tables in the same order; showTitle defaults to 0 for
 * old rows.
 */
val CARD_CONFIG_MIGRATION_10_11 = object : Migration(VERSION_10, VERSION_11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_10 to $VERSION_11")
        database.run {
            execSQL("ALTER TABLE CardConfig ADD COLUMN skeletonPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CardConfig ADD COLUMN skeletonDarkPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CardConfig ADD COLUMN loadFailPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CardConfig ADD COLUMN loadFailDp TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CardConfig ADD COLUMN showTitle INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN skeletonPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN skeletonDarkPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN loadFailPicPath TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN loadFailDp TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN showTitle INTEGER NOT NULL DEFAULT 0")
        }
    }
}

/**
 * Adds three columns to both config tables; the two flags default to 0 and miniAppIcon to ''.
 */
val CARD_CONFIG_MIGRATION_11_12 = object : Migration(VERSION_11, VERSION_12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_11 to $VERSION_12")
        database.run {
            execSQL("ALTER TABLE CardConfig ADD COLUMN miniAppIcon TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CardConfig ADD COLUMN isDarkStyle INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CardConfig ADD COLUMN showWhenLocked INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN miniAppIcon TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN isDarkStyle INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE CloudCardConfig ADD COLUMN showWhenLocked INTEGER NOT NULL DEFAULT 0")
        }
    }
}

/**
 * Creates the differently spelled SeedlingLocalCardConfig table; it does not bring back the
 * SeedingLocalCardConfig table dropped in 9_10.
 */
val CARD_CONFIG_MIGRATION_12_13 = object : Migration(VERSION_12, VERSION_13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_12 to $VERSION_13")
        database.run {
            createLocalSeedingCardTableV2()
        }
    }
}

/**
 * Single step covering two versions; only CardConfig needs instantCardUrl because the
 * CloudCardConfig rebuilt at version 7 already has that column.
 */
val CARD_CONFIG_MIGRATION_13_15 = object : Migration(VERSION_13, VERSION_15) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_13 to $VERSION_15")
        database.run {
            execSQL("ALTER TABLE CardConfig ADD COLUMN instantCardUrl TEXT NOT NULL DEFAULT ''")
        }
    }
}

/**
 * Replaces the V2 seed table with one keyed by (serviceId, size) instead of serviceId alone,
 * discarding its rows.
 */
val CARD_CONFIG_MIGRATION_15_16 = object : Migration(VERSION_15, VERSION_16) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_15 to $VERSION_16")
        database.run {
            // The drop has to come first: the create below uses IF NOT EXISTS, so without it the
            // old table with the single-column key would stay as it was.
            execSQL("DROP TABLE IF EXISTS `SeedlingLocalCardConfig`")
            // Same columns and defaults as createLocalSeedingCardTableV2; only the primary key
            // differs, so two rows with one serviceId and different sizes, such as size 2 and size
            // 4, can now coexist.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `SeedlingLocalCardConfig` (" +
                    "`groupTitle` TEXT NOT NULL DEFAULT '', " +
                    "`groupIcon` TEXT NOT NULL DEFAULT '', " +
                    "`name` TEXT NOT NULL DEFAULT '', " +
                    "`desc` TEXT NOT NULL DEFAULT '', " +
                    "`preview` TEXT NOT NULL DEFAULT '', " +
                    "`size` INTEGER NOT NULL DEFAULT 0, " +
                    "`packageName` TEXT NOT NULL DEFAULT '', " +
                    "`componentName` TEXT NOT NULL DEFAULT '', " +
                    "`displayArea` INTEGER NOT NULL DEFAULT 0, " +
                    "`loadingIcon` TEXT NOT NULL DEFAULT '', " +
                    "`loadingBgIcon` TEXT NOT NULL DEFAULT '', " +
                    "`supportActiveUpdate` INTEGER NOT NULL DEFAULT 0, " +
                    "`minActiveUpdateInterval` INTEGER NOT NULL DEFAULT -1, " +
                    "`serviceId` TEXT NOT NULL DEFAULT '', " +
                    "PRIMARY KEY(`serviceId`,`size`))"
            )
        }
    }
}

/**
 * Depends on 15_16 having run, since it alters the rebuilt SeedlingLocalCardConfig; all five new
 * text columns default to ''.
 */
val CARD_CONFIG_MIGRATION_16_17 = object : Migration(VERSION_16, VERSION_17) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_16 to $VERSION_17")
        database.run {
            execSQL("ALTER TABLE SeedlingLocalCardConfig ADD COLUMN loadFailImage TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE SeedlingLocalCardConfig ADD COLUMN loadFailDp TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE SeedlingLocalCardConfig ADD COLUMN skeletonDarkImage TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE SeedlingLocalCardConfig ADD COLUMN skeletonImage TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE SeedlingLocalCardConfig ADD COLUMN settingUrl TEXT NOT NULL DEFAULT ''")
        }
    }
}

/**
 * Creates two new tables without touching existing ones; IF NOT EXISTS makes each create a no-op
 * when the table is already there.
 */
val CARD_CONFIG_MIGRATION_17_18 = object : Migration(VERSION_17, VERSION_18) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.debug(TAG, "migrate: from $VERSION_17 to $VERSION_18")
        database.run {
            // AppLocalCardConfig is keyed by (type, packageName, componentName); its defaults
            // differ from the config tables, for example size 2, protocol 1 and type -1.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `AppLocalCardConfig` (" +
                    "`groupTitle` TEXT NOT NULL DEFAULT '', " +
                    "`groupIcon` TEXT NOT NULL DEFAULT '', " +
                    "`name` TEXT NOT NULL DEFAULT '', " +
                    "`desc` TEXT NOT NULL DEFAULT '', " +
                    "`preview` TEXT NOT NULL DEFAULT '', " +
                    "`size` INTEGER NOT NULL DEFAULT 2, " +
                    "`resizable` INTEGER NOT NULL DEFAULT 0, " +
                    "`minUiEngineVer` INTEGER NOT NULL DEFAULT -1 , " +
                    "`settingUrl` TEXT NOT NULL DEFAULT '', " +
                    "`dependentPackage` TEXT NOT NULL DEFAULT '', " +
                    "`displayArea` INTEGER NOT NULL DEFAULT 0, " +
                    "`dragonflyType` INTEGER NOT NULL DEFAULT 0," +
                    "`minWidth` INTEGER NOT NULL DEFAULT 0, " +
                    "`minHeight` INTEGER NOT NULL DEFAULT 0, " +
                    "`loadingIcon` TEXT NOT NULL DEFAULT '', " +
                    "`loadingBgIcon` TEXT NOT NULL DEFAULT '', " +
                    "`protocol` INTEGER NOT NULL DEFAULT 1, " +
                    "`priority` INTEGER NOT NULL DEFAULT 10, " +
                    "`dragonflySecure` INTEGER NOT NULL DEFAULT 0, " +
                    "`dragonflyService` TEXT NOT NULL DEFAULT '', " +
                    "`isDarkStyle` INTEGER NOT NULL DEFAULT 0, " +
                    "`miniAppIcon` TEXT NOT NULL DEFAULT '', " +
                    "`showWhenLocked` INTEGER NOT NULL DEFAULT 0, " +
                    "`replacedByMiniApp` INTEGER NOT NULL DEFAULT 0, " +
                    "`packageName` TEXT NOT NULL DEFAULT '', " +
                    "`componentName` TEXT NOT NULL DEFAULT '', " +
                    "`type` INTEGER NOT NULL DEFAULT -1 , " +
                    "PRIMARY KEY(`type`, `packageName`, `componentName`))"
            )

            // PackageRecord is created with packageName, updateTime and versionCode in that order;
            // 20_21 copies it with SELECT * and relies on this column order.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `PackageRecord` (" +
                    "`packageName` TEXT NOT NULL DEFAULT '', " +
                    "`updateTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`versionCode` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(`packageName`))"
            )
        }
    }
}

/**
 * Adds identification to both config tables, defaulting to '' so existing rows stay valid under
 * NOT NULL.
 */
val CARD_CONFIG_MIGRATION_18_19 = object : Migration(VERSION_18, VERSION_19) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.info(TAG, "migrate: from $VERSION_18 to $VERSION_19")
        database.run {
            execSQL(
                "ALTER TABLE CloudCardConfig ADD COLUMN identification TEXT NOT NULL DEFAULT ''"
            )
            execSQL(
                "ALTER TABLE CardConfig ADD COLUMN identification TEXT NOT NULL DEFAULT ''"
            )
        }
    }
}

/**
 * ALTER TABLE appends versionName after versionCode, making it the fourth column of PackageRecord,
 * which is the position the INSERT in 20_21 expects.
 */
val CARD_CONFIG_MIGRATION_19_20 = object : Migration(VERSION_19, VERSION_20) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.info(TAG, "migrate: from $VERSION_19 to $VERSION_20")
        database.run {
            execSQL(
                "ALTER TABLE PackageRecord ADD COLUMN versionName TEXT NOT NULL DEFAULT ''"
            )
        }
    }
}

/**
 * The body runs inside migrateWithTransaction, so the new tables, the copy and the drop of
 * PackageRecord are either all committed or all rolled back together.
 */
val CARD_CONFIG_MIGRATION_20_21 = object : Migration(VERSION_20, VERSION_21) {

    // Written as an expression body because migrateWithTransaction returns Unit; the start and end
    // logging happens inside the helper, so there is no separate debug call here.
    override fun migrate(database: SupportSQLiteDatabase) = database.migrateWithTransaction(this) { db ->
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `RpkLocalCardConfig` (" +
                "`groupTitle` TEXT NOT NULL DEFAULT '', " +
                "`groupIcon` TEXT NOT NULL DEFAULT '', " +
                "`name` TEXT NOT NULL DEFAULT '', " +
                "`desc` TEXT NOT NULL DEFAULT '', " +
                "`preview` TEXT NOT NULL DEFAULT '', " +
                "`size` INTEGER NOT NULL DEFAULT 2, " +
                "`resizable` INTEGER NOT NULL DEFAULT 0, " +
                "`instantMinEngineVer` INTEGER NOT NULL DEFAULT 0 , " +
                "`settingUrl` TEXT NOT NULL DEFAULT '', " +
                "`dependentPackage` TEXT NOT NULL DEFAULT '', " +
                "`displayArea` INTEGER NOT NULL DEFAULT 0, " +
                "`reservedFlag` INTEGER NOT NULL DEFAULT 0, " +
                "`loadingIcon` TEXT NOT NULL DEFAULT '', " +
                "`loadingBgIcon` TEXT NOT NULL DEFAULT '', " +
                "`protocol` INTEGER NOT NULL DEFAULT 1, " +
                "`priority` INTEGER NOT NULL DEFAULT 10, " +
                "`packageName` TEXT NOT NULL DEFAULT '', " +
                "`componentName` TEXT NOT NULL DEFAULT '', " +
                "`path` TEXT NOT NULL DEFAULT '', " +
                "`serviceId` TEXT NOT NULL DEFAULT '', " +
                "`instantVersion` INTEGER NOT NULL DEFAULT 0, " +
                "`instantLoadStrategy` INTEGER NOT NULL DEFAULT 0, " +
                "`groupId` TEXT NOT NULL DEFAULT '', " +
                "`defaultSubscribed` INTEGER NOT NULL DEFAULT 0, " +
                "`groupOrder` INTEGER NOT NULL DEFAULT 0, " +
                "`orderInGroup` INTEGER NOT NULL DEFAULT 0, " +
                "`supportActiveUpdate` INTEGER NOT NULL DEFAULT 0, " +
                "`minActiveUpdateInterval` INTEGER NOT NULL DEFAULT 0, " +
                "`childModel` INTEGER NOT NULL DEFAULT 0, " +
                "`minColorOSVer` INTEGER NOT NULL DEFAULT 0, " +
                "`type` INTEGER NOT NULL DEFAULT -1 , " +
                "PRIMARY KEY(`type`, `instantVersion`, `packageName`, `componentName`))"
        )

        // ScanPackageRecord extends PackageRecord with a source column and keys on (packageName,
        // source), so one package can hold one row per source value.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ScanPackageRecord` (" +
                "`packageName` TEXT NOT NULL DEFAULT '', " +
                "`updateTime` INTEGER NOT NULL DEFAULT 0, " +
                "`versionCode` INTEGER NOT NULL DEFAULT 0, " +
                "`versionName` TEXT NOT NULL DEFAULT '', " +
                "`source` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`packageName`, `source`))"
        )
        // SELECT * yields packageName, updateTime, versionCode and versionName in table order, and
        // the trailing 0 fills source; for example, a row ('a.b', 1000, 5, '1.0') becomes ('a.b',
        // 1000, 5, '1.0', 0). Since packageName was unique in PackageRecord, the copied keys
        // cannot collide.
        db.execSQL("INSERT INTO `ScanPackageRecord` (packageName, updateTime, versionCode, versionName, source) SELECT *, 0 FROM `PackageRecord`")
        // Dropped only after the copy above has run inside the same transaction, so a failed copy
        // leaves PackageRecord in place after rollback.
        db.execSQL("DROP TABLE IF EXISTS `PackageRecord`")
    }
}

/**
 * The info log here and the one inside migrateWithTransaction both record the 21 to 22 step.
 */
val CARD_CONFIG_MIGRATION_21_22 = object : Migration(VERSION_21, VERSION_22) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.info(TAG, "migrate: from $VERSION_21 to $VERSION_22")
        database.migrateWithTransaction(this) { db ->
            db.execSQL("ALTER TABLE CloudCardConfig ADD COLUMN appLimit TEXT")
        }
    }
}

/**
 * Adds cardMaintain to both config tables inside one transaction; if the second ALTER fails, the
 * first is rolled back as well.
 */
val CARD_CONFIG_MIGRATION_22_23 = object : Migration(VERSION_22, VERSION_23) {

    override fun migrate(database: SupportSQLiteDatabase) {
        CardLog.info(TAG, "migrate: from $VERSION_22 to $VERSION_23")
        database.migrateWithTransaction(this) { db ->
            db.execSQL("ALTER TABLE CloudCardConfig ADD COLUMN cardMaintain TEXT")
            // Like appLimit, this column is nullable with no default, so old rows hold NULL.
            db.execSQL("ALTER TABLE CardConfig ADD COLUMN cardMaintain TEXT")
        }
    }
}

/**
 * Runs block on this database inside beginTransaction/endTransaction and logs start, success and
 * end with the migration's version pair. A block that throws skips setTransactionSuccessful, so
 * endTransaction rolls the work back; there is no catch, so the exception still reaches Room and
 * the upgrade fails.
 */
private fun SupportSQLiteDatabase.migrateWithTransaction(migration: Migration, block: (db: SupportSQLiteDatabase) -> Unit) {
    val start = migration.startVersion
    val end = migration.endVersion
    CardLog.info(TAG, "migrate: from $start to $end")
    // If Room has already opened a transaction for the upgrade, this one is nested in it and
    // commits only when the outer one does.
    beginTransaction()
    try {
        block.invoke(this)
        // Reached only when block returns normally; this marks the transaction for commit when
        // endTransaction runs.
        setTransactionSuccessful()
        CardLog.info(TAG, "migrate: from $start to $end Successful")
    } finally {
        // In finally so the transaction is always closed, whether block returned or threw.
        endTransaction()
        CardLog.info(TAG, "migrate: from $start to $end endTransaction")
    }
}

// 重建CloudCardConfig表, 主键改为(type, priority)
private fun SupportSQLiteDatabase.updateCloudConfigPrimaryKey6To7() {
    // SQLite cannot change a table's primary key with ALTER TABLE, so the table is rebuilt in four
    // steps: create a temporary table with the new key, copy rows across, drop the old table, and
    // rename the temporary one into its place. The caller must already have added every column
    // named in the copy.
    CardLog.debug(TAG, "updateCloudConfigPrimaryKey6To7")
    // Fixed name with a plain CREATE TABLE, so a leftover table with this name makes the first
    // step throw.
    val tmpTableName = "NewCloudCardConfigTemp"
    // Columns here have NOT NULL but no DEFAULT clauses, so after the rename CloudCardConfig no
    // longer carries the defaults that the earlier ALTER statements gave its columns; serviceId
    // and later columns are absent and are added by later migrations.
    val tmpSql = "CREATE TABLE `$tmpTableName` " +
        "(" +
        "`groupId` INTEGER NOT NULL, " +
        "`groupTitle` TEXT NOT NULL, " +
        "`groupIcon` TEXT NOT NULL, " +
        "`groupOrder` INTEGER NOT NULL, " +
        "`priority` INTEGER NOT NULL, " +
        "`type` INTEGER NOT NULL, " +
        "`name` TEXT NOT NULL, " +
        "`desc` TEXT NOT NULL, " +
        "`preview` TEXT NOT NULL, " +
        "`previewSw480` TEXT NOT NULL, " +
        "`size` INTEGER NOT NULL, " +
        "`orderInGroup` INTEGER NOT NULL, " +
        "`packageName` TEXT NOT NULL, " +
        "`componentName` TEXT NOT NULL, " +
        "`category` INTEGER NOT NULL, " +
        "`resizable` INTEGER NOT NULL, " +
        "`minUiEngineVer` INTEGER NOT NULL, " +
        "`supportActiveUpdate` INTEGER NOT NULL, " +
        "`minActiveUpdateInterval` INTEGER NOT NULL, " +
        "`updatePriority` INTEGER NOT NULL, " +
        "`maxUpdateFrequency` INTEGER NOT NULL, " +
        "`operatingIcon` INTEGER NOT NULL, " +
        "`settingUrl` TEXT NOT NULL, " +
        "`displayArea` INTEGER NOT NULL, " +
        "`minWidth` INTEGER NOT NULL, " +
        "`minHeight` INTEGER NOT NULL, " +
        "`loadingIcon` TEXT NOT NULL, " +
        "`loadingBgIcon` TEXT NOT NULL, " +
        "`reservedFlag` INTEGER NOT NULL, " +
        "`defaultSubscribed` INTEGER NOT NULL, " +
        "`protocol` INTEGER NOT NULL, " +
        "`instantCardUrl` TEXT NOT NULL, " +
        "`instantId` INTEGER NOT NULL, " +
        "`instantUrl` TEXT NOT NULL, " +
        "`instantAccountBindUrl` TEXT NOT NULL, " +
        "`instantProviderId` INTEGER NOT NULL, " +
        "`instantProviderName` TEXT NOT NULL, " +
        "`childModel` INTEGER NOT NULL, " +
        "`instantMinEngineVer` INTEGER NOT NULL, " +
        "PRIMARY KEY(`type`, `priority`))"

    // Explicit column lists on both sides match old columns to new ones by name rather than by
    // position; desc is backquoted because DESC is an SQL keyword. Any old CloudCardConfig column
    // not listed here is not copied and disappears when the old table is dropped.
    val insertOldDataToTmp = "INSERT INTO $tmpTableName " +
        "(groupId, groupTitle, groupIcon, groupOrder, priority, type, name, `desc`, preview, previewSw480, size, orderInGroup, packageName, componentName, category, resizable, minUiEngineVer, supportActiveUpdate, minActiveUpdateInterval, updatePriority, maxUpdateFrequency, operatingIcon, settingUrl, displayArea, minWidth, minHeight, loadingIcon, loadingBgIcon, reservedFlag, defaultSubscribed, protocol, instantCardUrl, instantId, instantUrl, instantAccountBindUrl, instantProviderId, instantProviderName, childModel, instantMinEngineVer) " +
        "select  groupId, groupTitle, groupIcon, groupOrder, priority, type, name, `desc`, preview, previewSw480, size, orderInGroup, packageName, componentName, category, resizable, minUiEngineVer, supportActiveUpdate, minActiveUpdateInterval, updatePriority, maxUpdateFrequency, operatingIcon, settingUrl, displayArea, minWidth, minHeight, loadingIcon, loadingBgIcon, reservedFlag, defaultSubscribed, protocol, instantCardUrl, instantId, instantUrl, instantAccountBindUrl, instantProviderId, instantProviderName, childModel, instantMinEngineVer " +
        "from CloudCardConfig"

    // Runs only after the copy, so the rows already live in the temporary table.
    val dropOldTable = "DROP TABLE CloudCardConfig"

    // After the rename, the table has the name CloudCardConfig again, which is what later
    // migrations such as 7_8 alter.
    val renameTmpTable = "ALTER TABLE $tmpTableName RENAME TO CloudCardConfig"

    // Each step depends on the previous one; a failure partway through throws out of the calling
    // migration, which then fails the upgrade.
    execSQL(tmpSql)
    execSQL(insertOldDataToTmp)
    execSQL(dropOldTable)
    execSQL(renameTmpTable)
}

// 创建本地种子卡表
private fun SupportSQLiteDatabase.createLocalSeedingCardTable() {
    // Spelled SeedingLocalCardConfig, which is a different table from the SeedlingLocalCardConfig
    // created by the V2 helper and by 15_16.
    val tableName = "SeedingLocalCardConfig"
    // Keyed by (packageName, serviceId, size), so one serviceId can appear for several packages
    // and sizes; the columns have no defaults, so inserts must supply every value.
    val sql = "CREATE TABLE `$tableName`" +
        " (" +
        "`groupTitle` TEXT NOT NULL, " +
        "`groupIcon` TEXT NOT NULL, " +
        "`name` TEXT NOT NULL, " +
        "`desc` TEXT NOT NULL, " +
        "`preview` TEXT NOT NULL, " +
        "`size` INTEGER NOT NULL, " +
        "`packageName` TEXT NOT NULL, " +
        "`componentName` TEXT NOT NULL, " +
        "`displayArea` INTEGER NOT NULL, " +
        "`loadingIcon` TEXT NOT NULL, " +
        "`loadingBgIcon` TEXT NOT NULL, " +
        "`serviceId` TEXT NOT NULL, " +
        "PRIMARY KEY(`packageName`, `serviceId`, `size`)" +
        ")"

    // No IF NOT EXISTS, so this throws if the table already exists; 9_10 later drops it.
    execSQL(sql)
}

// 创建V2版本地种子卡表
private fun SupportSQLiteDatabase.createLocalSeedingCardTableV2() {
    // Used only by 12_13; 15_16 later drops this table and recreates it under the same name with a
    // wider key.
    val tableName = "SeedlingLocalCardConfig"
    // IF NOT EXISTS leaves an existing table unchanged, and the single-column key allows only one
    // row per serviceId, so a second insert with the same serviceId conflicts.
    val sql = "CREATE TABLE IF NOT EXISTS `$tableName`" +
        " (" +
        "`groupTitle` TEXT NOT NULL DEFAULT '', " +
        "`groupIcon` TEXT NOT NULL DEFAULT '', " +
        "`name` TEXT NOT NULL DEFAULT '', " +
        "`desc` TEXT NOT NULL DEFAULT '', " +
        "`preview` TEXT NOT NULL DEFAULT '', " +
        "`size` INTEGER NOT NULL DEFAULT 0, " +
        "`packageName` TEXT NOT NULL DEFAULT '', " +
        "`componentName` TEXT NOT NULL DEFAULT '', " +
        "`displayArea` INTEGER NOT NULL DEFAULT 0, " +
        "`loadingIcon` TEXT NOT NULL DEFAULT '', " +
        "`loadingBgIcon` TEXT NOT NULL DEFAULT '', " +
        "`supportActiveUpdate` INTEGER NOT NULL DEFAULT 0, " +
        "`minActiveUpdateInterval` INTEGER NOT NULL DEFAULT -1, " +
        "`serviceId` TEXT NOT NULL DEFAULT '', " +
        "PRIMARY KEY(`serviceId`)" +
        ")"

    // Creates the table empty; nothing in this helper fills it.
    execSQL(sql)
}
