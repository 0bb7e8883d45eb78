/*
 * Database access for the CacheDataEntity table. upsertAll and deleteAll each run their adapter
 * inside one transaction per call. queryByKey binds the three key columns and maps only the first
 * row. observeAll builds an RxJava Flowable that re-reads the whole table whenever Room reports
 * the table changed. Both read paths look columns up by name and turn a SQL NULL uiData into a
 * null array.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.room.support.InvalidationObservable;
import app.room.support.ProviderCallable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

public final class CacheDaoImpl implements CacheDao {
  /**
   * One database is shared by all methods, and both adapters are built against it, so their
   * statements and transactions use the same connection pool.
   */
  public final RoomDatabase __db;
  public final CacheUpsertAdapter __cacheUpsertAdapter;
  public final CacheDeleteAdapter __cacheDeleteAdapter;

  public CacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__cacheUpsertAdapter = new CacheUpsertAdapter(__db);
    this.__cacheDeleteAdapter = new CacheDeleteAdapter(__db);
    new CacheDeleteAllAdapter(__db);
  }

  @Override
  public void upsertAll(List<CacheDataEntity> list) {
    // Throws if called from within a suspending transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE overwrites any existing row that conflicts on a unique key. If insert
      // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole list.
      __cacheUpsertAdapter.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<CacheDataEntity> list) {
    // Same transaction pattern as upsertAll: all deletions commit together or none do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity deletes the row matching its cardIndex, cardType and hostId. uiData is not
      // compared, and an entity with no matching row simply deletes nothing.
      __cacheDeleteAdapter.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CacheDataEntity queryByKey(int cardIndex, int cardType, int hostId) {
    final String _sql = "SELECT * FROM CacheDataEntity WHERE cardIndex = ? AND cardType = ? AND hostId = ?";
    // Acquires a pooled statement sized for three arguments. SQLite argument indexes start at 1,
    // in the same order as the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardIndex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, hostId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the table lacks a column the mapping expects.
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIndex");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfUiData = CursorUtil.getColumnIndexOrThrow(_cursor, "uiData");
      final CacheDataEntity _result;
      // Only the first row is mapped, and an empty result returns null. For example, a key with no
      // stored row yields null rather than an entity.
      if (_cursor.moveToFirst()) {
        final int _tmpCardIndex;
        _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
        final int _tmpHostId;
        _tmpHostId = _cursor.getInt(_cursorIndexOfHostId);
        final byte[] _tmpUiData;
        if (_cursor.isNull(_cursorIndexOfUiData)) {
          _tmpUiData = null;
        } else {
          _tmpUiData = _cursor.getBlob(_cursorIndexOfUiData);
        }
        _result = new CacheDataEntity(_tmpCardIndex,_tmpCardType,_tmpHostId,_tmpUiData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<CacheDataEntity>> observeAll() {
    final String _sql = "SELECT * FROM CacheDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final String[] _tableNames = new String[]{"CacheDataEntity"};
    // Runs once per invalidation signal and reuses the same statement each time. Because of that,
    // it is released in finalize rather than after each call.
    final Callable<List<CacheDataEntity>> _callable = new Callable<List<CacheDataEntity>>() {
      @Override
      public List<CacheDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIndex");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
          final int _cursorIndexOfUiData = CursorUtil.getColumnIndexOrThrow(_cursor, "uiData");
          // The list is presized to the cursor's row count, so an empty table returns an empty
          // list rather than null.
          final List<CacheDataEntity> _result = new ArrayList<CacheDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CacheDataEntity _item;
            final int _tmpCardIndex;
            _tmpCardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpHostId;
            _tmpHostId = _cursor.getInt(_cursorIndexOfHostId);
            final byte[] _tmpUiData;
            if (_cursor.isNull(_cursorIndexOfUiData)) {
              _tmpUiData = null;
            } else {
              _tmpUiData = _cursor.getBlob(_cursorIndexOfUiData);
            }
            _item = new CacheDataEntity(_tmpCardIndex,_tmpCardType,_tmpHostId,_tmpUiData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    };
    // Re-runs the query on the query executor whenever the table is invalidated.
    final Executor _queryExecutor = __db.getQueryExecutor();
    // Every stage below uses this scheduler over Room's query executor, with interruption turned
    // off (false).
    final ExecutorScheduler _scheduler = new ExecutorScheduler(_queryExecutor, false);
    final MaybeFromCallable _maybe = new MaybeFromCallable<>(_callable);
    final InvalidationObservable _invalidationSource = new InvalidationObservable(_tableNames, __db);
    // Each table invalidation emits a signal. LATEST keeps only the newest pending signal while
    // downstream is busy, so a burst of writes collapses into one re-read.
    final FlowableCreate _invalidations = new FlowableCreate<>(_invalidationSource, BackpressureStrategy.LATEST);
    // Registering and removing the invalidation source both run on the query executor rather than
    // the caller's thread.
    final FlowableSubscribeOn _subscribed = new FlowableSubscribeOn<>(_invalidations, _scheduler, false);
    final FlowableUnsubscribeOn _unsubscribed = new FlowableUnsubscribeOn<>(_subscribed, _scheduler);
    final int _bufferSize = Flowable.bufferSize();
    ObjectHelper.verifyPositive(_bufferSize, "bufferSize");
    // Signals are delivered on the same scheduler using the default buffer size; verifyPositive
    // throws if that size is not positive.
    final FlowableObserveOn _observed = new FlowableObserveOn<>(_unsubscribed, _scheduler, false, _bufferSize);
    final ProviderCallable _mapper = new ProviderCallable(_maybe);
    ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
    // Maps every signal through _mapper, which holds the Maybe over the query callable, with
    // unbounded concurrency. Errors are not delayed (false), so a failing query ends the stream.
    return new FlowableFlatMapMaybe<>(_observed, _mapper, false, Integer.MAX_VALUE);
  }
}
