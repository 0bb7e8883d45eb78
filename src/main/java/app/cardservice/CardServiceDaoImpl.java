/*
 * Implements the card service DAO over a Room database. The three readers run SQL against
 * card_service_display and map each cursor row into a CardServiceDisplayEntity. Inserts and
 * deletes go through adapter objects built once in the constructor and kept for the DAO's life.
 * Each write runs in its own transaction that commits only if the statement completes, and each
 * method asserts it is not inside a suspending transaction before touching the database.
 */
package app.cardservice;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.cardtask.QueryStatement;

import sqlite.SqlStatement;

import hash.CursorUtil;
import hash.DbUtil;

public final class CardServiceDaoImpl implements CardServiceDao {
    /**
     * Deletes rows matching an entity's type, business id and host id; deleteEntries feeds it a
     * whole list.
     */
    public final CardServiceDeleteByKeyAdapter __deleteByKeyAdapter;

    public final CardServiceDeleteBySourceAdapter __deleteBySourceAdapter;

    /**
     * Holds the same three-key DELETE, but deleteByKey binds it from separate arguments.
     */
    public final CardServiceDeleteByTypeAdapter __deleteByTypeAdapter;

    /**
     * Every query, statement and transaction in this class runs on this database.
     */
    public final RoomDatabase __db;

    /**
     * Writes entities with INSERT OR REPLACE; insertAll is its only user here.
     */
    public final CardServiceInsertAdapter __insertAdapter;

    public CardServiceDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new CardServiceInsertAdapter(__db);
        this.__deleteByKeyAdapter = new CardServiceDeleteByKeyAdapter(__db);
        this.__deleteBySourceAdapter = new CardServiceDeleteBySourceAdapter(__db);
        this.__deleteByTypeAdapter = new CardServiceDeleteByTypeAdapter(__db);
        new CardServiceDeleteAllAdapter(__db);
    }

    @Override
    public List<CardServiceDisplayEntity> getAll() {
        // Ordering by source keeps rows from one source together; the order within a source is
        // left to SQLite.
        final String _sql = "SELECT * FROM card_service_display order by source";
        final QueryStatement _statement = QueryStatement.create(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Once the cursor is open, the finally block closes it and releases the statement whether
        // mapping succeeds or throws.
        final Cursor _cursor = DbUtil.query(__db, _statement);
        try {
            // Column positions are looked up by name once, before the loop, not per row.
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndex(_cursor, "business_id");
            final int _cursorIndexOfHostId = CursorUtil.getColumnIndex(_cursor, "host_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
            // Presized to the row count; with no rows the result is an empty list, not null.
            final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardServiceDisplayEntity _item;
                final String _tmpType;
                // Each text column is checked with isNull so a SQL NULL reaches the entity as a
                // Java null.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpHostId;
                if (_cursor.isNull(_cursorIndexOfHostId)) {
                    _tmpHostId = null;
                } else {
                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
                }
                final int _tmpSource;
                // source gets no null check because the entity keeps it as an int.
                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                // Constructor arguments follow the column reads: type, business id, host id,
                // source.
                _item = new CardServiceDisplayEntity(_tmpType,_tmpBusinessId,_tmpHostId,_tmpSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts the whole list in one transaction: if any insert throws, setTransactionSuccessful is
     * never reached and endTransaction rolls back every row. With INSERT OR REPLACE, a row
     * clashing with an existing one on a uniqueness constraint replaces it instead of failing.
     */
    @Override
    public List<Long> insertAll(final List<CardServiceDisplayEntity> cardServiceDisplayEntityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertAdapter.insertAndReturnIdsList(cardServiceDisplayEntityList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and failure alike, and rolls back unless setTransactionSuccessful
            // ran.
            __db.endTransaction();
        }
    }

    /**
     * Same mapping as getAll, limited to rows whose type equals the bound int, still ordered by
     * source.
     */
    @Override
    public List<CardServiceDisplayEntity> getByType(final int type) {
        final String _sql = "SELECT * FROM card_service_display where type = ? order by source";
        final QueryStatement _statement = QueryStatement.create(_sql, 1);
        int _argIndex = 1;
        // Placeholders are numbered from 1, as SQLite binding requires.
        _statement.bindInt(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndex(_cursor, "business_id");
            final int _cursorIndexOfHostId = CursorUtil.getColumnIndex(_cursor, "host_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
            final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardServiceDisplayEntity _item;
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpHostId;
                if (_cursor.isNull(_cursorIndexOfHostId)) {
                    _tmpHostId = null;
                } else {
                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
                }
                final int _tmpSource;
                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                _item = new CardServiceDisplayEntity(_tmpType,_tmpBusinessId,_tmpHostId,_tmpSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getByType but filtering on source; the query has no ORDER BY, so row order is left to
     * SQLite.
     */
    @Override
    public List<CardServiceDisplayEntity> getBySource(final int source) {
        final String _sql = "SELECT * FROM card_service_display where source = ?";
        final QueryStatement _statement = QueryStatement.create(_sql, 1);
        int _argIndex = 1;
        _statement.bindInt(_argIndex, source);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndex(_cursor, "business_id");
            final int _cursorIndexOfHostId = CursorUtil.getColumnIndex(_cursor, "host_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
            final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardServiceDisplayEntity _item;
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpHostId;
                if (_cursor.isNull(_cursorIndexOfHostId)) {
                    _tmpHostId = null;
                } else {
                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
                }
                final int _tmpSource;
                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                _item = new CardServiceDisplayEntity(_tmpType,_tmpBusinessId,_tmpHostId,_tmpSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes one row per entity, matched on type, business id and host id, in a single
     * transaction, so a failure part-way rolls back the earlier deletes; returns the count the
     * adapter reports.
     */
    @Override
    public int deleteEntries(final List<CardServiceDisplayEntity> entries) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deleteByKeyAdapter.handleMultiple(entries);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes rows whose type, business_id and host_id equal the arguments and returns how many
     * went. A null argument is bound as SQL NULL, and because an equality test with NULL is never
     * true, such a call removes nothing.
     */
    @Override
    public int deleteByKey(final String type, final String business_id, final String host_id) {
        __db.assertNotSuspendingTransaction();
        // This adapter's SQL is the three-key DELETE by type, business_id and host_id; the
        // statement must go back through release in the finally block.
        final SqlStatement _stmt = __deleteByTypeAdapter.acquire();
        // Arguments bind in the WHERE clause order: type, then business_id, then host_id.
        int _argIndex = 1;
        if (type == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (business_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business_id);
        }
        _argIndex = 3;
        if (host_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, host_id);
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        __db.beginTransaction();
        try {
            // Returns the number of rows the DELETE removed, 0 when nothing matched.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction hands the statement back to its adapter whether
            // execution succeeded or threw.
            __deleteByTypeAdapter.release(_stmt);
        }
    }

    /**
     * Deletes every row with the given source in its own transaction and returns how many were
     * removed.
     */
    @Override
    public int deleteBySource(final int source) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __deleteBySourceAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindInt(_argIndex, source);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __deleteBySourceAdapter.release(_stmt);
        }
    }
}
