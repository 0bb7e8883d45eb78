/*
 * Maps entity objects to SQLite tables and reads schema details, and opens databases by handing
 * each helper request to the framework factory. The companion's count, query and insert helpers
 * get table and column names from TableRegistry. Queried rows are converted by readColumn and
 * written into fields with FieldAccessor, while insertAll reads fields and has putValue fill
 * ContentValues, so lists are stored as ";"-joined text in both directions. getIdString and
 * isReady read the shared flags initialized, enabled and ready, which must be set before a lookup
 * can succeed. The last two helpers start a suspend block and resume a continuation with a
 * SuspendResult.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.room.util.TableInfo
import internal.CoroutineState
import internal.LogConfig
import app.table.TableRegistry
import app.entity.DbColumnEntity
import app.config.RequestOptions
import fallback.FallbackIdState
import trace.SuspendResult
import sqlite2.FieldAccessor
import ids.IdLimits
import ids.PackageUtils
import helper.IdHelper
import text.IndexDefinitions
import java.util.TreeMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import java.util.concurrent.ThreadPoolExecutor

/**
 * Builds open helpers for Room or other androidx.sqlite callers; all behaviour is in the framework
 * factory and the companion helpers.
 */
class EntityDatabase : SupportSQLiteOpenHelper.Factory {
    /**
     * A new framework factory is made on each call and the configuration is passed to it
     * unchanged.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    companion object {
        /**
         * Checked first by isReady; while false every lookup on the enabled path yields "".
         */
        @JvmField var initialized = false
        /**
         * Chooses the id source in getIdString: true uses loadIdMap behind isReady, false uses
         * FallbackIdState.
         */
        @JvmField var enabled = false
        /**
         * Checked by isReady after initialized.
         */
        @JvmField var ready = false
        /**
         * Returns the row count, or -1 when the query throws or gives no row. For example, a null
         * condition on table t runs "select count(*) from t", and condition "x > 3" runs "select
         * count(*) from t where x > 3".
         */
        fun countRows(
            parser: TableRegistry,
            type: Class<*>,
            condition: String?,
            db: SupportSQLiteDatabase
        ): Int {
            var result = -1
            var cursor: Cursor? = null
            // The condition is appended as raw SQL after "where"; a null condition counts every
            // row.
            val sql = ("select count("
                    + "*" + ") from " + parser.getTableName(type)
                    + (if (null == condition) "" else " where " + condition))
            try {
                cursor = db.query(sql)
                if (null != cursor && cursor.moveToFirst()) {
                    result = cursor.getInt(0)
                }
            } catch (e: Exception) {
                // errors are ignored, -1 is returned
            } finally {
                cursor?.close()
            }
            return result
        }

        /**
         * Returns null when parser or the column map is missing, when the query gives no rows, or
         * when any step throws, so an empty result is null and not an empty list. Otherwise each
         * row becomes a new instance of type.
         */
        fun queryEntities(parser: TableRegistry?,
            type: Class<*>,
            db: SupportSQLiteDatabase,
            option: RequestOptions
        ): List<Any?>? {
            if (null == parser) {
                return null
            }
            val columns: MutableMap<String, DbColumnEntity> =
                parser.getColumns(type) ?: return null
            var list: MutableList<Any?>? = null
            var cursor: Cursor? = null
            try {
                val table = parser.getTableName(type)
                val builder = SupportSQLiteQueryBuilder.builder(table!!)
                // option.enabled decides whether the query uses SELECT DISTINCT.
                val distinct = option.enabled
                if (distinct) {
                    builder.distinct()
                }
                // A null headers array makes the builder select all columns.
                builder.columns(option.headers)
                // RequestOptions keeps the selection in host (its first constructor argument).
                builder.selection(option.host, option.aliases)
                builder.groupBy(option.tag)
                builder.having(option.path)
                builder.orderBy(option.userAgent)
                // An empty string adds no LIMIT clause.
                builder.limit(option.referer ?: "")
                cursor = db.query(builder.create())
                if (null == cursor || !cursor.moveToFirst()) {
                    return null
                }
                val cs: Set<Map.Entry<String, DbColumnEntity?>> = columns.entries
                list = mutableListOf()
                do {
                    // newInstance needs an accessible no-argument constructor, and if it fails the
                    // whole result becomes null.
                    val entity = type.newInstance()
                    if (null != entity) {
                        // If _id is not among the selected columns, getColumnIndex gives -1,
                        // readColumn catches the failure and returns null, and that row is
                        // skipped.
                        val id = readColumn(cursor, "_id", Long::class.javaPrimitiveType!!)
                        if (null != id) {
                            FieldAccessor.setValue(type, "_id", entity, id)
                            // Each map key is the field name and column.name is the SQL column
                            // name. A null value leaves the field at its constructor default.
                            for (entry in cs) {
                                val key = entry.key
                                val column: DbColumnEntity = entry.value!!
                                val value = readColumn(cursor, column.name, column.type)
                                if (null != value) {
                                    FieldAccessor.setValue(type, key, entity, value)
                                }
                            }
                            list.add(entity)
                        }
                    }
                } while (cursor.moveToNext())
            } catch (e: Exception) {
                // A failure part way through drops the rows read so far.
                list = null
            } finally {
                cursor?.close()
            }
            return list
        }

        /**
         * The first entity's class sets the table, the columns and the type used to read fields
         * from every later entity. Returns null for an empty list, a null first entity, or a class
         * with no mapping. Otherwise slot i holds the insert result for entities[i], so [a, null,
         * b] gives [idA, -1, idB].
         */
        fun insertAll(parser: TableRegistry,  db: SupportSQLiteDatabase, entities: List<Any?>): Array<Long?>? {
            if (entities.isEmpty()) {
                return null
            }
            val entity = entities[0]
            if (null != entity) {
                val type: Class<*> = entity.javaClass
                val columns: Map<String, DbColumnEntity?>? = parser.getColumns(type)
                val table: String? = parser.getTableName(type)
                if (null != columns && !TextUtils.isEmpty(table)) {
                    val cs: Set<Map.Entry<String, DbColumnEntity?>> = columns.entries
                    // Every slot starts at -1. An entity that is null or fails to insert keeps -1;
                    // the other entities are still inserted.
                    var result: Array<Long?> = arrayOfNulls(entities.size)
                    var i = 0
                    // -1 stays in every slot that no insert result overwrites.
                    result.fill(-1L)
                    try {
                        for (e in entities) {
                            // A null entity is not inserted and its slot keeps -1.
                            if (null == e) {
                                i++
                                continue
                            }
                            try {
                                val value = ContentValues()
                                // putValue skips null field values, so those columns are left out
                                // of the row and take their table defaults.
                                for (column in cs) {
                                    val name: String = column.key
                                    val descriptor: DbColumnEntity? = column.value
                                    val v: Any? = FieldAccessor.getValue(type, name, e)
                                    // A null descriptor fails this cast and leaves this entity's
                                    // slot at -1.
                                    putValue(value, descriptor?.name as String, v)
                                }

                                // With CONFLICT_IGNORE, a row that breaks a constraint is not
                                // inserted and the statement is not aborted.
                                result[i] = db.insert(table!!, SQLiteDatabase.CONFLICT_IGNORE, value)
                            } catch (ex: Exception) {
                                Log.e("EntityDatabase", "insert failed", ex)
                            }
                            // The index moves forward after a success and after a caught failure,
                            // which keeps slots aligned with the input list.
                            i++
                        }
                    } catch (e: Exception) {
                        // rows not inserted keep -1
                    }
                    return result
                }
            }
            return null
        }

        /**
         * Picks the ContentValues overload from the runtime type. Null values and values of any
         * type not listed add nothing. A List is joined with ";", so listOf("a", "b") becomes
         * "a;b", and an empty list is stored as "", which readColumn reads back as null.
         */
        fun putValue(value: ContentValues, key: String, v: Any?) {
            if (null == v) {
                return
            }
            try {
                if (v is Long) {
                    value.put(key, v)
                } else if (v is Int) {
                    value.put(key, v)
                } else if (v is Double) {
                    value.put(key, v)
                } else if (v is Float) {
                    value.put(key, v)
                } else if (v is String) {
                    value.put(key, v)
                } else if (v is Boolean) {
                    value.put(key, v)
                } else if (v is ByteArray) {
                    value.put(key, v)
                } else if (v is List<*>) {
                    val list = v
                    val builder = StringBuilder()
                    var index = 0
                    val count = list.size
                    for (item in list) {
                        builder.append(item)
                        // The separator goes only between items, so no ";" is left at the end.
                        if (++index < count) {
                            builder.append(";")
                        }
                    }
                    value.put(key, builder.toString())
                }
            } catch (e: Exception) {
                // values that cannot be stored are skipped
            }
        }

        /**
         * True only for 1 and 2.
         */
        fun isValidMode(mode: Int): Boolean {
            return mode == 1 || mode == 2
        }

        /**
         * Picks the Cursor getter from the declared field type, matching both primitive and boxed
         * classes. Returns null for an unlisted type and when the column is absent, because
         * getColumnIndex gives -1 and the getter throws. A Boolean is true only when the stored
         * integer is 1.
         */
        private fun readColumn(
            cursor: Cursor,
            column: String,
            t: Class<out Any>
        ): Any? {
            return try {
                val index = cursor.getColumnIndex(column)
                when (t) {
                    java.lang.Integer.TYPE, Int::class.java -> {
                        return cursor.getInt(index)
                    }
                    java.lang.Long.TYPE, Long::class.java -> {
                        return cursor.getLong(index)
                    }
                    java.lang.Double.TYPE, Double::class.java -> {
                        return cursor.getDouble(index)
                    }
                    java.lang.Float.TYPE, Float::class.java -> {
                        return cursor.getFloat(index)
                    }
                    String::class.java -> {
                        return cursor.getString(index)
                    }
                    java.lang.Boolean.TYPE, Boolean::class.java -> {
                        return 1 == cursor.getInt(index)
                    }
                    ByteArray::class.java -> {
                        return cursor.getBlob(index)
                    }
                    List::class.java -> {
                        // lists are stored as ";"-separated text
                        val value = cursor.getString(index)
                        return if (TextUtils.isEmpty(value)) {
                            null
                        } else value.split(Regex(";")).dropLastWhile { it.isEmpty() }.toTypedArray().toList()
                    }
                }
                null
            } catch (e: Exception) {
                null
            }
        }

        fun readForeignKeys(cursor: Cursor): List<IndexDefinitions.Column> {
            val idIdx = cursor.getColumnIndex("id")
            val seqIdx = cursor.getColumnIndex("seq")
            val fromIdx = cursor.getColumnIndex("from")
            val toIdx = cursor.getColumnIndex("to")
            return mutableListOf<IndexDefinitions.Column>().apply {
                while (cursor.moveToNext()) {
                    val id: Int = cursor.getInt(idIdx)
                    val seq: Int = cursor.getInt(seqIdx)
                    val from: String = cursor.getString(fromIdx)
                    val to: String = cursor.getString(toIdx)
                    val column = IndexDefinitions.Column(id, seq, from, to)
                    add(column)
                }
            }.sorted()
        }

        fun readIndexInfo(
            db: SupportSQLiteDatabase,
            indexName: String,
            unique: Boolean
        ): TableInfo.Index? {
            db.query("PRAGMA index_xinfo(`$indexName`)").use { cursor ->
                val seqIdx = cursor.getColumnIndex("seqno")
                val cidIdx = cursor.getColumnIndex("cid")
                val nameIdx = cursor.getColumnIndex("name")
                val orderIdx = cursor.getColumnIndex("desc")
                if (seqIdx == -1 || cidIdx == -1 || nameIdx == -1 || orderIdx == -1) {
                    return null
                }
                // Both maps are keyed by seqno, so after sorting the column names and their orders
                // line up at the same positions.
                val columnIds = TreeMap<Int, String>()
                val orders = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    val cid: Int = cursor.getInt(cidIdx)
                    // index_xinfo also lists key entries that are not table columns, and those are
                    // reported with a cid below zero.
                    if (cid < 0) {
                        // entries with a negative cid are not table columns
                        continue
                    }
                    val columnId: Int = cursor.getInt(seqIdx)
                    val columnName: String = cursor.getString(nameIdx)
                    val order: Int = cursor.getInt(orderIdx)
                    // A desc value of 1 means descending, and 0 gives ASC.
                    val columnOrder: String = if (0 < order) "DESC" else "ASC"
                    columnIds[columnId] = columnName
                    orders[columnId] = columnOrder

                }
                val columns = columnIds.values.toList()
                val columnOrders = orders.values.toList()
                return TableInfo.Index(
                    indexName,
                    unique,
                    columns,
                    columnOrders
                )
            }
        }

        /**
         * With enabled set, returns "" unless isReady passes, and otherwise looks the token up in
         * loadIdMap. Without it, reads the map from FallbackIdState. A missing token or a null
         * value gives "" on both paths.
         */
        fun getIdString(context: Context?, space: Int, token: String): String? {
            if (EntityDatabase.enabled) {
                if (!EntityDatabase.isReady()) {
                    return ""
                }
                val idMap = loadIdMap(context, space)
                if (idMap[token] != null) {
                    return idMap[token]
                }
                return ""
            }
            val idMap = FallbackIdState.loadFallbackIdMap(context, space)
            return if (idMap[token] == null) {
                ""
            } else idMap[token]
        }

        /**
         * Accepts size only in 1..IdLimits.max. Any other size throws a RuntimeException whose
         * message is "10001". The ids to request come from PackageUtils.getIds(size), and IdHelper
         * receives the application context when there is one.
         */
        fun loadIdMap(context: Context?, size: Int): HashMap<String, String?> {
            var exit: ThreadPoolExecutor = PackageUtils.executor
            // 10000: size is in the supported range, 10001: it is not
            val index = if (size <= IdLimits.max && size > 0) 10000 else 10001
            if (index != 10000) {
                throw RuntimeException(index.toString() + "")
            }
            val permissionChecks: List<String> = PackageUtils.getIds(size)
            var appContext: Context? = null
            if (context != null) {
                // Passing the application context instead of the given context keeps a short-lived
                // context such as an Activity from reaching IdHelper.
                appContext = if (context.applicationContext != null) {
                    context.applicationContext
                } else {
                    context
                }
            }
            return IdHelper.getInstance().getIdMap(appContext, permissionChecks)
        }

        /**
         * Makes three checks in order and stops at the first that fails, logging its code: 1001 if
         * not initialized, 1002 if not ready, 1003 on the main thread. So lookups are refused on
         * the UI thread even after setup.
         */
        fun isReady(): Boolean {
            if (!initialized) {
                Log.e("IDHelper", "1001")
                return false
            }
            if (!ready) {
                Log.e("IDHelper", "1002")
                return false
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.e("IDHelper", "1003")
                return false
            }
            return true
        }

        /**
         * Casts block to a suspend function with a receiver and creates its coroutine with
         * completion as the final continuation. intercepted wraps it with the dispatcher from
         * completion's context, and resume(Unit) starts the body.
         */
        @Suppress("UNCHECKED_CAST")
        fun launchWithErrorHandling(block: Function2<*, *, *>, receiver: Any?, completion: Continuation<*>) {
            try {
                (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(
                    receiver, completion as Continuation<Any?>
                ).intercepted().resume(Unit)
            } catch (exception: Throwable) {
                (completion as Continuation<Any?>).resumeWith(Result.failure(exception))
                // If creating or starting the coroutine throws, completion receives the failure
                // and the caller still sees the exception.
                throw exception
            }
        }

        /**
         * Turns a SuspendResult into a Result: a failure when exceptionOf finds an exception,
         * otherwise the value from valueOf. Without hasContext the callback is resumed directly.
         */
        fun resumeWrapped(result: SuspendResult, callback: Continuation<Any?>, hasContext: Boolean) {
            val resultData = result.getValue()
            val exceptionOrZero = result.exceptionOf(resultData)
            val outcome = if (exceptionOrZero != null) Result.failure(exceptionOrZero) else Result.success(result.valueOf(resultData))
            if (!hasContext) {
                callback.resumeWith(outcome)
            } else {
                // With hasContext the callback must be a LogConfig, and resumption goes to its
                // inner callback.
                val contextProvider = callback as LogConfig
                val target = contextProvider.callback
                val state = contextProvider.state
                val coroutineContext = target.context
                // The state is applied to the inner callback's context before resuming, and
                // prepare's return value is what restore needs afterwards.
                val prepared = CoroutineState.prepare(coroutineContext, state)
                try {
                    contextProvider.callback.resumeWith(outcome)
                } finally {
                    // The saved context is restored after resuming, even if resumeWith throws.
                    CoroutineState.restore(coroutineContext, prepared)
                }
            }
        }
    }
}
