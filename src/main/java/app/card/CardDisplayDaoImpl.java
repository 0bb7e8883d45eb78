/*
 * Room data access for the card_service_display table. Reads acquire a pooled RoomSQLiteQuery, run
 * it through DBUtil.query and map each cursor row to a CardServiceDisplayEntity. Writes go through
 * the insert and delete adapters or through shared prepared DELETE statements, each inside its own
 * transaction on the shared RoomDatabase. Every method calls assertNotSuspendingTransaction before
 * it touches the database. Pooled queries and shared statements are handed back in finally blocks
 * so the next call can reuse them.
 */
package app.card;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardDisplayDaoImpl implements CardDisplayDao {
  /**
   * Database that every query, statement and transaction here runs against; the constructor binds
   * the adapters and shared statements to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Binds an entity's four columns into an INSERT OR REPLACE; used only by insertAll.
   */
  public final CardDisplayInsertAdapter __insertionAdapterOfCardServiceDisplayEntity;

  /**
   * Matches rows on the type, business_id and host_id of each given entity; used by deleteAll.
   */
  public final CardDisplayDeleteAdapter __deletionAdapterOfCardServiceDisplayEntity;

  /**
   * Reusable compiled DELETE statements: acquire hands one out, and release must follow so the
   * next caller can reuse it.
   */
  public final DeleteByKeyStatement __preparedStmtOfDeleteByKey;

  public final DeleteBySourceStatement __preparedStmtOfDeleteBySource;

  public CardDisplayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardServiceDisplayEntity = new CardDisplayInsertAdapter(__db);
    this.__deletionAdapterOfCardServiceDisplayEntity = new CardDisplayDeleteAdapter(__db);
    new DeleteAllStatement(__db);
    this.__preparedStmtOfDeleteByKey = new DeleteByKeyStatement(__db);
    this.__preparedStmtOfDeleteBySource = new DeleteBySourceStatement(__db);
  }

  @Override
  public List<Long> insertAll(final List<CardServiceDisplayEntity> cardServiceDisplayEntity) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // One row id comes back per entity, in list order. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so the
      // call is all-or-nothing.
      List<Long>_result = this.__insertionAdapterOfCardServiceDisplayEntity.insertAndReturnIdsList(cardServiceDisplayEntity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; keeping it in finally means a
      // failed call cannot leave the transaction open.
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CardServiceDisplayEntity> getAll() {
    // Rows come back in ascending source order, so cards sharing a source sit next to each other.
    final String _sql = "SELECT * FROM card_service_display order by source";
    // The second argument is the number of bind parameters, zero here; the query object comes from
    // a pool and goes back through release below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks that column.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // The list is pre-sized to the row count; an empty table yields an empty list, not null.
      final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardServiceDisplayEntity _item;
        final String _tmpType;
        // An SQL NULL in any of the three text columns becomes a Java null field in the entity.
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
        // source is read as a plain int with no null check.
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _item = new CardServiceDisplayEntity(_tmpType,_tmpBusinessId,_tmpHostId,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes only rows matching the listed entities' type, business_id and host_id, not the whole
   * table. The result is the summed count of removed rows: 0 for an empty list. The batch rolls
   * back if any delete throws.
   */
  @Override
  public int deleteAll(final List<CardServiceDisplayEntity> cardServiceDisplayEntities) {
    int _total = 0;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      _total +=__deletionAdapterOfCardServiceDisplayEntity.handleMultiple(cardServiceDisplayEntities);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<CardServiceDisplayEntity> findByType(final int type) {
    // Same mapping as getAll, with the int argument bound as a long at placeholder 1 and the same
    // source ordering.
    final String _sql = "SELECT * FROM card_service_display where type = ? order by source";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
   * Binds type, business_id and host_id to placeholders 1 to 3 of the shared DELETE and returns
   * the number of rows it removed.
   */
  @Override
  public int deleteByKey(final String cardType, final String businessId, final String hostId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and `= NULL` is never true in SQL, so a null key part
    // deletes no rows.
    if (cardType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cardType);
    }
    _argIndex = 2;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 3;
    if (hostId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hostId);
    }
    // The transaction opens only after binding; the statement goes back to its shared slot after
    // endTransaction, even on failure.
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<CardServiceDisplayEntity> findBySource(final int source) {
    // Unlike getAll and findByType, this query has no ORDER BY, so the order of rows is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM card_service_display where source = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, source);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<CardServiceDisplayEntity> _result = new ArrayList<CardServiceDisplayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
   * Removes every row with the given source and returns how many went, 0 when none match.
   */
  @Override
  public int deleteBySource(final int source) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySource.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, source);
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteBySource.release(_stmt);
    }
  }
}
