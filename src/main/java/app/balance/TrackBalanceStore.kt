/*
 * Keeps per-app balance counters in three tables (plain, realtime and hash), where each row is
 * identified by its event_time and sequence_id. Create and upload counts are added to the row for
 * an event_time whose sequence_id is 0, inserting that row first if it is missing. The get methods
 * stamp every unstamped row with a random UUID and then return all stamped rows, so counts that
 * arrive later for the same event_time start a new zero-sequence row instead of growing a row
 * already handed out. removeEntities deletes rows by that pair, and clear drops rows older than a
 * cutoff taken from the time source.
 */
package app.balance

import android.content.ContentValues
import app.config.RequestOptions
import app.database.DatabaseCallback
import app.database.DatabaseWrapper
import app.defaults.SharedDefaults
import app.event.Event
import com.heytap.baselib.database.ITapDatabase
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import java.util.UUID
import time.source.TimeSourceHolder

/**
 * appId is used only to tag log messages; database supplies the transactions, session queries,
 * per-entity deletes and raw SQL that every method here relies on.
 */
internal class TrackBalanceStore(private val appId: Long, private val database: DatabaseWrapper) :
    BalanceDao {

    /**
     * A null list does nothing. Each entity is deleted on its own, so one failing delete is logged
     * and the loop moves on to the next entity. The final info line is written after the loop
     * whatever the individual deletes did.
     */
    override fun removeEntities(entities: List<Event>?) {

        entities?.forEach { entity ->
            try {
                // The table comes from the entity's runtime class, so one list may touch all three
                // tables. Matching both event_time and sequence_id removes only the row with that
                // stamp, not a newer zero-sequence row for the same time.
                database.delete(
                    "event_time=${entity.eventTime} AND sequence_id='${entity.sequenceId}'",
                    entity::class.java
                )
            } catch (e: Throwable) {
                SharedDefaults.defaults.error(
                    TAG,
                    "appId=[$appId] remove exception:$e"
                )
            }
        }
        SharedDefaults.defaults.info(TAG, "appId=[$appId] remove success", null)
    }

    /**
     * The list is assigned inside the transaction callback, so null comes back when the callback
     * does not run or the final query returns null.
     */
    override fun getCompleteness(): List<BalanceCompleteness>? {
        var list: List<BalanceCompleteness>? = null
        database.transaction(object : DatabaseCallback {
            override fun onDatabaseReady(db: ITapDatabase) {
                val whereCondition = RequestOptions(
                    "sequence_id=0 OR sequence_id IS NULL",
                    null, null
                )
                // Rows without a sequence id first get a fresh one before the sequenced rows are read
                val unsequenced =
                    (db as DatabaseWrapper.DbSession).query(whereCondition, BalanceCompleteness::class.java)
                // Each unstamped row draws its own UUID, but the update matches on event_time plus
                // the unstamped condition. If two unstamped rows share an event_time, the first
                // update stamps both with one UUID and the second update matches nothing.
                unsequenced?.forEach { data ->
                    val cv = ContentValues()
                    val seqId = UUID.randomUUID().toString()
                    cv.put("sequence_id", seqId)
                    val oldClause =
                        "event_time=${data.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)"
                    // The update runs on the same session as the read below, so the rows stamped
                    // here are already visible to the next query in this transaction.
                    db.update(cv, oldClause, BalanceCompleteness::class.java)
                }
                val newClause = RequestOptions(
                    "sequence_id!=0 AND sequence_id IS NOT NULL",
                    null, null
                )
                // The result holds the rows stamped just now and any rows stamped by earlier calls
                // that removeEntities has not yet deleted.
                list = db.query(newClause, BalanceCompleteness::class.java)
            }
        })
        return list
    }

    /**
     * Same stamp-then-read steps as getCompleteness, applied to the realtime table through the
     * realtime entity class.
     */
    override fun getRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        var list: List<BalanceRealtimeCompleteness>? = null
        database.transaction(object : DatabaseCallback {
            override fun onDatabaseReady(db: ITapDatabase) {
                val whereCondition = RequestOptions(
                    "sequence_id=0 OR sequence_id IS NULL",
                    null, null
                )
                val unsequenced =
                    (db as DatabaseWrapper.DbSession).query(whereCondition, BalanceRealtimeCompleteness::class.java)
                unsequenced?.forEach { data ->
                    val seqId = UUID.randomUUID().toString()
                    val cv = ContentValues()
                    cv.put("sequence_id", seqId)
                    val oldClause =
                        "event_time=${data.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)"
                    db.update(cv, oldClause, BalanceRealtimeCompleteness::class.java)
                }
                val newClause = RequestOptions(
                    "sequence_id!=0 AND sequence_id IS NOT NULL",
                    null, null
                )
                list = db.query(newClause, BalanceRealtimeCompleteness::class.java)
            }
        })
        return list
    }

    /**
     * Same stamp-then-read steps as getCompleteness, applied to the hash table through the hash
     * entity class.
     */
    override fun getHashCompleteness(): List<BalanceHashCompleteness>? {
        var list: List<BalanceHashCompleteness>? = null
        database.transaction(object : DatabaseCallback {
            override fun onDatabaseReady(db: ITapDatabase) {
                val whereCondition = RequestOptions(
                    "sequence_id=0 OR sequence_id IS NULL",
                    null, null
                )
                val unsequenced =
                    (db as DatabaseWrapper.DbSession).query(whereCondition, BalanceHashCompleteness::class.java)
                unsequenced?.forEach { data ->
                    val cv = ContentValues()
                    val seqId = UUID.randomUUID().toString()
                    cv.put("sequence_id", seqId)
                    val oldClause =
                        "event_time=${data.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)"
                    db.update(cv, oldClause, BalanceHashCompleteness::class.java)
                }
                val newClause = RequestOptions(
                    "sequence_id!=0 AND sequence_id IS NOT NULL",
                    null, null
                )
                list = db.query(newClause, BalanceHashCompleteness::class.java)
            }
        })
        return list
    }

    /**
     * Adds count to create_num of the zero-sequence row for eventTime, creating the row when none
     * exists. Example: on an empty table, eventTime=1000 and count=5 inserts createNum=5; a second
     * call with count=3 takes the update branch and leaves create_num at 8.
     */
    override fun insertCreateCompleteness(eventTime: Long, count: Long, uploadType: Int) {
        database.transaction(object : DatabaseCallback {
            override fun onDatabaseReady(db: ITapDatabase) {
                try {
                    val whereCondition =
                        RequestOptions(
                            "event_time=$eventTime AND sequence_id=0",
                            null, null
                        )

                    // The type mapping is 2 to realtime, 3 to hash, and any other value, including
                    // unknown ones, to the plain table. The same when-order picks the entity below
                    // and the table name in the SQL, so the three must stay in step.
                    val clz = when {
                        uploadType == UPLOAD_TYPE_REALTIME -> BalanceRealtimeCompleteness::class.java
                        uploadType == UPLOAD_TYPE_HASH -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    }
                    val list = (db as DatabaseWrapper.DbSession).query(whereCondition, clz)
                    // A null result is handled the same way as an empty one, so the first count
                    // for an event_time always goes through the insert.
                    if (list == null || list.isEmpty()) {
                        val data = when {
                            uploadType == UPLOAD_TYPE_REALTIME -> BalanceRealtimeCompleteness(
                                createNum = count,
                                eventTime = eventTime
                            )
                            uploadType == UPLOAD_TYPE_HASH -> BalanceHashCompleteness(
                                createNum = count,
                                eventTime = eventTime
                            )
                            else -> BalanceCompleteness(createNum = count, eventTime = eventTime)
                        }
                        db.insertAll(listOf(data))
                        SharedDefaults.defaults.info(
                            TAG,
                            "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, createNum:$count]",
                            null
                        )

                    } else {
                        // The increment is done in SQL (create_num+count) instead of adding to the
                        // value read above, so the stored total is the base of the sum.
                        val sql = when {

                            uploadType == UPLOAD_TYPE_REALTIME ->
                                "UPDATE balance_realtime_completeness SET create_num=" +
                                        "create_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                            uploadType == UPLOAD_TYPE_HASH -> "UPDATE balance_hash_completeness SET create_num=" +
                                    "create_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                            else -> "UPDATE balance_completeness SET create_num=" +
                                    "create_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                        }
                        // The WHERE clause repeats sequence_id=0, so a row that a get method has
                        // already stamped is never increased.
                        db.execute(sql)
                        SharedDefaults.defaults.info(
                            TAG,
                            "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, createNum:$count]",
                            null
                        )
                    }
                } catch (e: Throwable) {
                    // The throwable is caught inside the callback, so callers never see a failed
                    // insert or update; it appears only in this log line.
                    SharedDefaults.defaults.error(
                        TAG,
                        "appId=[$appId] uploadType=$uploadType insertCreateCompletenessBeanList exception:$e"
                    )
                }
            }
        })
    }

    /**
     * Same insert-or-increment steps as insertCreateCompleteness, applied to upload_num. A row
     * created here starts with only uploadNum set, and later create calls for the same event_time
     * increase that same row.
     */
    override fun insertUploadCompleteness(eventTime: Long, count: Long, uploadType: Int) {
        database.transaction(object : DatabaseCallback {
            override fun onDatabaseReady(db: ITapDatabase) {
                try {
                    val whereCondition =
                        RequestOptions(
                            "event_time=$eventTime AND sequence_id=0",
                            null, null
                        )
                    val clz = when {
                        uploadType == UPLOAD_TYPE_REALTIME -> BalanceRealtimeCompleteness::class.java
                        uploadType == UPLOAD_TYPE_HASH -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    }
                    val list = (db as DatabaseWrapper.DbSession).query(whereCondition, clz)

                    if (list == null || list.isEmpty()) {
                        val data = when {
                            uploadType == UPLOAD_TYPE_REALTIME -> BalanceRealtimeCompleteness(
                                uploadNum = count,
                                eventTime = eventTime
                            )
                            uploadType == UPLOAD_TYPE_HASH -> BalanceHashCompleteness(
                                uploadNum = count,
                                eventTime = eventTime
                            )
                            else -> BalanceCompleteness(uploadNum = count, eventTime = eventTime)
                        }
                        // This insert runs only when no zero-sequence row matched event_time, so
                        // at most one such row is created per call.
                        db.insertAll(listOf(data))
                        SharedDefaults.defaults.info(
                            TAG,
                            "appId=[$appId] uploadType=$uploadType insert [eventTime:$eventTime, uploadNum:$count]",
                            null
                        )

                    } else {
                        val sql = when {
                            uploadType == UPLOAD_TYPE_REALTIME -> "UPDATE balance_realtime_completeness SET upload_num=" +
                                    "upload_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                            uploadType == UPLOAD_TYPE_HASH -> "UPDATE balance_hash_completeness SET upload_num=" +
                                    "upload_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                            else ->
                                "UPDATE balance_completeness SET upload_num=" +
                                        "upload_num+$count WHERE event_time=$eventTime AND sequence_id=0"
                        }
                        // The increment uses upload_num+count in SQL and touches only the row
                        // whose sequence_id is still 0, as in the create path.
                        db.execute(sql)
                        SharedDefaults.defaults.info(
                            TAG,
                            "appId=[$appId] uploadType=$uploadType update [eventTime:$eventTime, uploadNum:$count]",
                            null
                        )
                    }
                } catch (e: Throwable) {
                    SharedDefaults.defaults.error(
                        TAG,
                        "appId=[$appId] uploadType=$uploadType insertUploadCompletenessBeanList exception:$e"
                    )
                }
            }
        })
    }

    /**
     * The work runs in the requestTime callback, so the deletes happen whenever the time source
     * answers, not before clear returns. Example: now=1,000,000,000 gives a cutoff of
     * 1,000,000,000 − 604,800,000 = 395,200,000, and rows with a smaller event_time are deleted.
     */
    override fun clear() {
        TimeSourceHolder.instance.requestTime { now, _ ->
            SharedDefaults.defaults.info(TAG, "appId=[$appId] start clean overdue balance data...", null)
            try {
                // Data older than seven days counts as overdue
                val validTime = now - DAY_GAP * SCHEDULE_EXPIRED_DAY
                // The three DELETEs are separate statements outside a transaction. If one throws,
                // the ones after it are skipped and only the error is logged.
                database.execSql("DELETE FROM balance_completeness WHERE event_time<$validTime")
                database.execSql("DELETE FROM balance_realtime_completeness WHERE event_time<$validTime")
                database.execSql("DELETE FROM balance_hash_completeness WHERE event_time<$validTime")
                SharedDefaults.defaults.info(
                    TAG,
                    "appId=[$appId] clean overdue balance data success",
                    null
                )
            } catch (e: Throwable) {
                SharedDefaults.defaults.error(
                    TAG,
                    "appId=[$appId] clean overdue balance data exception:$e"
                )
            }
        }
    }

    companion object {
        private const val TAG = "TrackBalance"
        /**
         * These values choose the table in the insert methods; any other uploadType goes to the
         * plain balance_completeness table.
         */
        private const val UPLOAD_TYPE_REALTIME = 2
        private const val UPLOAD_TYPE_HASH = 3
        /**
         * One day in milliseconds, so the cutoff is in the same unit as the time source's now and
         * the stored event_time.
         */
        private const val DAY_GAP = 86400000L
        private const val SCHEDULE_EXPIRED_DAY = 7
    }
}
