/*
 * Stores and reads SeedlingLocalCardConfig rows in a SQLite table through Room's RoomDatabase.
 * Inserts go through one insertion adapter whose bind method fills the nineteen placeholders of an
 * INSERT OR REPLACE statement in column order. Both read queries rebuild each entity by looking up
 * the same nineteen columns by name. Each write runs between beginTransaction and endTransaction
 * and is kept only if setTransactionSuccessful is reached, so an exception rolls the change back.
 * The delete-and-insert method opens an outer transaction around the interface default, so
 * whatever that default writes commits or fails as a unit.
 */
package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each method either binds entity fields into SQL placeholders or maps cursor columns back into
 * SeedlingLocalCardConfig objects; both directions must keep the same nineteen columns in step.
 */
public final class LocalSeedingCardDao_Impl implements LocalSeedingCardDao {
    /**
     * Supplies transactions, compiled statements and cursors to every method; it is set once by
     * the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused on each insert call; it pairs the INSERT OR REPLACE text with the
     * per-row binding below.
     */
    private final EntityInsertionAdapter<SeedlingLocalCardConfig> __insertionAdapterOfSeedlingLocalCardConfig;
    /**
     * A single compiled DELETE statement shared across calls; each acquire must be matched by a
     * release so later callers can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSeedingLocalCardConfigEntities;

    /**
     * Only builds the adapter and the shared statement; no SQL runs until a method is called.
     */
    public LocalSeedingCardDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSeedlingLocalCardConfig = new EntityInsertionAdapter<SeedlingLocalCardConfig>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statementApi, SeedlingLocalCardConfig seedlingLocalCardConfig) {
                // Placeholders are 1-based and follow the column list in createQuery. A null
                // string getter binds SQL NULL, so a config with no groupIcon stores NULL in
                // column 2.
                if (seedlingLocalCardConfig.getGroupTitle() == null) {
                    statementApi.bindNull(1);
                } else {
                    statementApi.bindString(1, seedlingLocalCardConfig.getGroupTitle());
                }
                if (seedlingLocalCardConfig.getGroupIcon() == null) {
                    statementApi.bindNull(2);
                } else {
                    statementApi.bindString(2, seedlingLocalCardConfig.getGroupIcon());
                }
                if (seedlingLocalCardConfig.getName() == null) {
                    statementApi.bindNull(3);
                } else {
                    statementApi.bindString(3, seedlingLocalCardConfig.getName());
                }
                if (seedlingLocalCardConfig.getDesc() == null) {
                    statementApi.bindNull(4);
                } else {
                    statementApi.bindString(4, seedlingLocalCardConfig.getDesc());
                }
                if (seedlingLocalCardConfig.getPreview() == null) {
                    statementApi.bindNull(5);
                } else {
                    statementApi.bindString(5, seedlingLocalCardConfig.getPreview());
                }
                // size is a number bound directly with no null branch, as are displayArea and
                // minActiveUpdateInterval below.
                statementApi.bindLong(6, seedlingLocalCardConfig.getSize());
                if (seedlingLocalCardConfig.getPackageName() == null) {
                    statementApi.bindNull(7);
                } else {
                    statementApi.bindString(7, seedlingLocalCardConfig.getPackageName());
                }
                if (seedlingLocalCardConfig.getComponentName() == null) {
                    statementApi.bindNull(8);
                } else {
                    statementApi.bindString(8, seedlingLocalCardConfig.getComponentName());
                }
                statementApi.bindLong(9, seedlingLocalCardConfig.getDisplayArea());
                if (seedlingLocalCardConfig.getLoadingIcon() == null) {
                    statementApi.bindNull(10);
                } else {
                    statementApi.bindString(10, seedlingLocalCardConfig.getLoadingIcon());
                }
                if (seedlingLocalCardConfig.getLoadingBgIcon() == null) {
                    statementApi.bindNull(11);
                } else {
                    statementApi.bindString(11, seedlingLocalCardConfig.getLoadingBgIcon());
                }
                // The boolean is stored as an integer, true as 1 and false as 0; reads turn any
                // nonzero value back into true.
                statementApi.bindLong(12, seedlingLocalCardConfig.getSupportActiveUpdate() ? 1L : 0L);
                statementApi.bindLong(13, seedlingLocalCardConfig.getMinActiveUpdateInterval());
                if (seedlingLocalCardConfig.getServiceId() == null) {
                    statementApi.bindNull(14);
                } else {
                    statementApi.bindString(14, seedlingLocalCardConfig.getServiceId());
                }
                if (seedlingLocalCardConfig.getLoadFailImage() == null) {
                    statementApi.bindNull(15);
                } else {
                    statementApi.bindString(15, seedlingLocalCardConfig.getLoadFailImage());
                }
                if (seedlingLocalCardConfig.getLoadFailDp() == null) {
                    statementApi.bindNull(16);
                } else {
                    statementApi.bindString(16, seedlingLocalCardConfig.getLoadFailDp());
                }
                if (seedlingLocalCardConfig.getSkeletonDarkImage() == null) {
                    statementApi.bindNull(17);
                } else {
                    statementApi.bindString(17, seedlingLocalCardConfig.getSkeletonDarkImage());
                }
                if (seedlingLocalCardConfig.getSkeletonImage() == null) {
                    statementApi.bindNull(18);
                } else {
                    statementApi.bindString(18, seedlingLocalCardConfig.getSkeletonImage());
                }
                if (seedlingLocalCardConfig.getSettingUrl() == null) {
                    statementApi.bindNull(19);
                } else {
                    statementApi.bindString(19, seedlingLocalCardConfig.getSettingUrl());
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a unique
                // constraint replaces it instead of failing the batch. The column order here must
                // match the bind indexes above, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `SeedlingLocalCardConfig` (`groupTitle`,`groupIcon`,`name`,`desc`,`preview`,`size`,`packageName`,`componentName`,`displayArea`,`loadingIcon`,`loadingBgIcon`,`supportActiveUpdate`,`minActiveUpdateInterval`,`serviceId`,`loadFailImage`,`loadFailDp`,`skeletonDarkImage`,`skeletonImage`,`settingUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllSeedingLocalCardConfigEntities = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this removes every row in the table.
                return "DELETE FROM SeedlingLocalCardConfig";
            }
        };
    }

    @Override
    public void insertSeedingLocalCardConfigEntities(List<SeedlingLocalCardConfig> list) {
        // Throws if the current thread is inside a suspending (coroutine) transaction, where this
        // blocking call is not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds and executes the insert once per list element. An empty list writes nothing
            // but still opens and commits a transaction.
            this.__insertionAdapterOfSeedlingLocalCardConfig.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAllSeedingLocalCardConfigEntities() {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared statement. The release in the finally block returns it even when the
        // delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllSeedingLocalCardConfigEntities.acquire();
        this.__db.beginTransaction();
        try {
            // This is the number of rows removed, for example 0 when the table is already empty.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllSeedingLocalCardConfigEntities.release(acquire);
        }
    }

    @Override
    public void deleteAndInsertInTransaction(List<SeedlingLocalCardConfig> list) {
        // Method calls made inside this transaction nest in it, so an exception anywhere in the
        // default reaches endTransaction without success and rolls back all of its writes.
        this.__db.beginTransaction();
        try {
            // Runs the interface's default delete-then-insert inside one transaction.
            LocalSeedingCardDao.DefaultImpls.deleteAndInsertInTransaction(this, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SeedlingLocalCardConfig> getSeedingLocalCardConfigEntities() {
        // Takes a pooled query object with zero arguments; it must be released in finally to
        // return to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SeedlingLocalCardConfig", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query directly, without copying the cursor and with no cancellation signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are found by name, not position, so the order of SELECT * does not matter. A
            // missing column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "groupTitle");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupIcon");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "preview");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "componentName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "displayArea");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "loadingIcon");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "loadingBgIcon");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "supportActiveUpdate");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "minActiveUpdateInterval");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "serviceId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "loadFailImage");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "loadFailDp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "skeletonDarkImage");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "skeletonImage");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "settingUrl");
            // Presized to the row count; it is returned empty when the table has no rows.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Arguments follow the entity constructor order. String columns turn NULL into
                // null, size, displayArea and minActiveUpdateInterval are read with getInt, and
                // supportActiveUpdate becomes getInt != 0.
                arrayList.add(new SeedlingLocalCardConfig(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12) != 0, query.getInt(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws; this runs
            // after the return value is computed.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<SeedlingLocalCardConfig> getSeedingLocalCardConfigByServiceId(String str) {
        // The lower-case table name still reaches SeedlingLocalCardConfig because SQLite table
        // names are case-insensitive.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM seedlinglocalcardconfig WHERE serviceId = ?", 1);
        // A null id is bound as NULL, and serviceId = NULL is never true in SQL, so a null
        // argument returns an empty list rather than rows whose serviceId is null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "groupTitle");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupIcon");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "desc");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "preview");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "packageName");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "componentName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "displayArea");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "loadingIcon");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "loadingBgIcon");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "supportActiveUpdate");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "minActiveUpdateInterval");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "serviceId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "loadFailImage");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "loadFailDp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "skeletonDarkImage");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "skeletonImage");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "settingUrl");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Row mapping repeats the one in getSeedingLocalCardConfigEntities; a column
                // change must be made in both places.
                arrayList.add(new SeedlingLocalCardConfig(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12) != 0, query.getInt(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19)));
            }
            return arrayList;
        } finally {
            // Same cleanup as the full-table read: close the cursor, then return the query object
            // to the pool.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns an empty list because every column is a string, integer or boolean that needs no
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
