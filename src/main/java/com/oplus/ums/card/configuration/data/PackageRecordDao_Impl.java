/*
 * Stores and reads ScanPackageRecord rows, each tagged with an integer source, in a SQLite table
 * through Room. The insertion adapter binds five columns into INSERT OR REPLACE. The shared
 * DELETE, the per-call DELETE built with an IN list, and the read query all filter on source.
 * Writes commit only when setTransactionSuccessful is reached, and the two methods that call
 * interface defaults wrap them in one outer transaction so their writes commit or roll back
 * together.
 */
package com.oplus.ums.card.configuration.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord;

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

public final class PackageRecordDao_Impl implements PackageRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ScanPackageRecord> __insertionAdapterOfScanPackageRecord;
    private final SharedSQLiteStatement __preparedStmtOfDeletePackageRecordEntities;

    public PackageRecordDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfScanPackageRecord = new EntityInsertionAdapter<ScanPackageRecord>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statementApi, ScanPackageRecord scanPackageRecord) {
                if (scanPackageRecord.getPackageName() == null) {
                    statementApi.bindNull(1);
                } else {
                    statementApi.bindString(1, scanPackageRecord.getPackageName());
                }
                // updateTime and versionCode are bound as longs with no null check; source is
                // bound with bindLong but read back with getInt.
                statementApi.bindLong(2, scanPackageRecord.getUpdateTime());
                statementApi.bindLong(3, scanPackageRecord.getVersionCode());
                if (scanPackageRecord.getVersionName() == null) {
                    statementApi.bindNull(4);
                } else {
                    statementApi.bindString(4, scanPackageRecord.getVersionName());
                }
                statementApi.bindLong(5, scanPackageRecord.getSource());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ScanPackageRecord` (`packageName`,`updateTime`,`versionCode`,`versionName`,`source`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeletePackageRecordEntities = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The source is bound on each call, so only that source's rows are removed.
                return "DELETE FROM ScanPackageRecord WHERE source = ?";
            }
        };
    }

    @Override
    public void deleteAndInsertInTransaction(int i, List<ScanPackageRecord> list) {
        // Transactions begun by calls inside the default nest in this one, so an exception rolls
        // back everything the default wrote.
        this.__db.beginTransaction();
        try {
            // Runs the interface's default delete-then-insert inside one transaction.
            PackageRecordDao.DefaultImpls.deleteAndInsertInTransaction(this, i, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertPackageRecordEntities(List<ScanPackageRecord> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfScanPackageRecord.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deletePackageRecordEntities(int i) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePackageRecordEntities.acquire();
        // For example, deletePackageRecordEntities(2) removes every row whose source is 2 and
        // returns how many were removed.
        acquire.bindLong(1, i);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePackageRecordEntities.release(acquire);
        }
    }

    @Override
    public int deletePackageRecordEntitiesByPackages(int i, List<String> list) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is rebuilt on each call because the IN list length depends on list.size(); list
        // must not be null.
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("DELETE FROM ScanPackageRecord WHERE source = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" and packageName in (");
        // One "?" per package name; bound after the source argument.
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // Trace with source 3 and list ["a","b"]: the SQL ends "source = ? and packageName in
        // (?,?)", with 3 bound at 1, "a" at 2 and "b" at 3.
        compileStatement.bindLong(1, i);
        // Package names start at index 2 because index 1 holds the source. A null name binds NULL,
        // which matches no row in an IN list.
        int i2 = 2;
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(i2);
            } else {
                compileStatement.bindString(i2, str);
            }
            i2++;
        }
        this.__db.beginTransaction();
        try {
            // An empty list yields "in ()", which SQLite accepts and which matches nothing, so 0
            // is returned.
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ScanPackageRecord> getPackageRecordEntities(int i) {
        // Returns only the rows of the given source; the list is empty when that source has none.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ScanPackageRecord WHERE source = ?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "packageName");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "updateTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "versionCode");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "versionName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "source");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // updateTime and versionCode are read with getLong and source with getInt, in
                // constructor order.
                arrayList.add(new ScanPackageRecord(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void updatePackageRecord(int i, Map<String, ScanPackageRecord> map) {
        // Uses the same outer-transaction wrapping as deleteAndInsertInTransaction, applied to the
        // default that takes a map keyed by string.
        this.__db.beginTransaction();
        try {
            PackageRecordDao.DefaultImpls.updatePackageRecord(this, i, map);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns an empty list because the columns are strings and numbers that need no type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
