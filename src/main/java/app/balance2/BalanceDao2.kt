/*
 * Keeps per-app balance counters in three tables, picked by uploadType: 2 for realtime, 3 for
 * hash, and any other value for the standard table. deleteRange and updateRange add create and
 * upload counts to an open row per event_time whose sequence_id is 0, inserting that row when none
 * exists. The three get methods stamp a random UUID onto open rows and return every stamped row,
 * all within one transaction callback, so counts arriving later for the same event_time start a
 * new open row. saveRecords deletes rows by event_time and sequence id, and clearAll drops old
 * rows in the background.
 */
package app.balance2

import android.content.ContentValues
import app.database.DatabaseCallback
import app.database.TapDatabase
import app.prinodor.holder.ConfigHolder
import app.event.Event
import app.query.EventQuery
import app.task.TaskExecutor
import com.heytap.baselib.database.ITapDatabase
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import java.util.UUID

/**
 * appId appears only in log messages here, and every read or write goes through database.
 */
class BalanceDao2(
    val appId: Long,
    val database: TapDatabase
) : BalanceDao {

    /**
     * The result is captured in a local var assigned inside the callback, so it stays null if the
     * final query returns null.
     */
    override fun getRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        var completenessList: List<BalanceRealtimeCompleteness>? = null
        database.transaction(object : DatabaseCallback {
            override fun execute(db: ITapDatabase) {
                // Assumes the transaction hands over a TapDatabase.Session; any other ITapDatabase
                // would throw ClassCastException here.
                val session = db as TapDatabase.Session
                // Rows without a sequence id get a random one before all identified rows are read
                val nullCompletenessList =
                    session.query(
                        EventQuery("sequence_id=0 OR sequence_id IS NULL"),
                        BalanceRealtimeCompleteness::class.java
                    )
                nullCompletenessList?.forEach {
                    // The where clause matches by event_time and open sequence id only, so two
                    // open rows at event_time 1000 both get the first row's UUID, and the second
                    // iteration then matches nothing.
                    session.update(
                        ContentValues().apply { put("sequence_id", UUID.randomUUID().toString()) },
                        "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceRealtimeCompleteness::class.java
                    )
                }
                // Returns rows stamped by earlier calls too, for as long as saveRecords has not
                // deleted them.
                completenessList = session.query(
                    EventQuery("sequence_id!=0 AND sequence_id IS NOT NULL"),
                    BalanceRealtimeCompleteness::class.java
                )
            }
        })
        // Null when the final query returned null; an empty list when it found no stamped rows.
        return completenessList
    }

    /**
     * Each event is deleted from the table mapped to its runtime class. A failing delete is logged
     * and the loop moves on to the next event.
     */
    override fun saveRecords(list: List<Event>?) {
        list?.forEach {
            kotlin.runCatching {
                // sequenceId is quoted as text, the same form as the UUID strings written by the
                // get methods.
                database.delete(
                    "event_time=${it.eventTime} AND sequence_id='${it.sequenceId}'",
                    it::class.java
                )
            }.onFailure { ConfigHolder.defaultConfig.error("TrackBalance", "appId=[${appId}] remove exception:$it", null) }
        }
        // Written once after the loop, also when the list is null or empty or some deletes failed.
        ConfigHolder.defaultConfig.info("TrackBalance", "appId=[${appId}] remove success", null)
    }

    /**
     * Same stamp-then-read steps as getRealtimeCompleteness, applied to BalanceCompleteness rows.
     */
    override fun getCompleteness(): List<BalanceCompleteness>? {
        var completenessList: List<BalanceCompleteness>? = null
        database.transaction(object :DatabaseCallback{
            override fun execute(db: ITapDatabase) {
                val session = db as TapDatabase.Session
                val nullCompletenessList =
                    session.query(
                        EventQuery("sequence_id=0 OR sequence_id IS NULL"),
                        BalanceCompleteness::class.java
                    )
                nullCompletenessList?.forEach {
                    session.update(
                        ContentValues().apply { put("sequence_id", UUID.randomUUID().toString()) },
                        "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceCompleteness::class.java
                    )
                }
                completenessList = session.query(
                    EventQuery("sequence_id!=0 AND sequence_id IS NOT NULL"),
                    BalanceCompleteness::class.java
                )
            }
        })
        return completenessList
    }

    /**
     * Same stamp-then-read steps as getRealtimeCompleteness, applied to BalanceHashCompleteness
     * rows.
     */
    override fun getHashCompleteness(): List<BalanceHashCompleteness>? {
        var completenessList: List<BalanceHashCompleteness>? = null
        database.transaction(object :DatabaseCallback{
            override fun execute(db: ITapDatabase) {
                val session = db as TapDatabase.Session
                val nullCompletenessList =
                    session.query(
                        EventQuery("sequence_id=0 OR sequence_id IS NULL"),
                        BalanceHashCompleteness::class.java
                    )
                nullCompletenessList?.forEach {
                    session.update(
                        ContentValues().apply { put("sequence_id", UUID.randomUUID().toString()) },
                        "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)",
                        BalanceHashCompleteness::class.java
                    )
                }
                completenessList = session.query(
                    EventQuery("sequence_id!=0 AND sequence_id IS NOT NULL"),
                    BalanceHashCompleteness::class.java
                )
            }
        })
        return completenessList
    }

    /**
     * Returns at once. The cleanup runs on TaskExecutor.io, using the time value the executor
     * passes in as the reference point.
     */
    override fun clearAll() {
        TaskExecutor.io.execute { time, _ ->
            ConfigHolder.defaultConfig.info("TrackBalance", "appId=[${appId}] start clean overdue balance data...", null)
            kotlin.runCatching {
                // Rows older than seven days are dropped
                val expireTm = time - 604800000L
                // With time 1,000,000,000 the cutoff is 395,200,000, and rows with smaller
                // event_time go. The three deletes run separately and outside a transaction. If
                // one throws, earlier deletes stay applied, later ones are skipped, and the error
                // is logged.
                database.execSQL("DELETE FROM balance_completeness WHERE event_time<$expireTm")
                database.execSQL("DELETE FROM balance_realtime_completeness WHERE event_time<$expireTm")
                database.execSQL("DELETE FROM balance_hash_completeness WHERE event_time<$expireTm")
                ConfigHolder.defaultConfig.info(
                    "TrackBalance",
                    "appId=[${appId}] clean overdue balance data success",
                    null
                )
            }.onFailure {
                ConfigHolder.defaultConfig.error(
                    "TrackBalance",
                    "appId=[${appId}] clean overdue balance data exception:$it",
                    null
                )
            }
        }
    }

    /**
     * Adds createNum to the open row for eventTime in the table selected by uploadType, or inserts
     * a row carrying it. For example, an open row with create_num 5 and createNum 3 ends at 8.
     */
    override fun deleteRange(eventTime: Long, createNum: Long, uploadType: Int) {
        database.transaction(object :DatabaseCallback{
            override fun execute(db: ITapDatabase) {
                val session = db as TapDatabase.Session
                kotlin.runCatching {
                    // Only sequence_id=0 counts as open here. Rows whose sequence_id is NULL are
                    // neither found nor updated, unlike in the get methods.
                    val equery = EventQuery("event_time=${eventTime} AND sequence_id=0")
                    val list = when (uploadType) {
                        2 -> session.query(
                            equery,
                            BalanceRealtimeCompleteness::class.java
                        )?.toMutableList()

                        3 -> session.query(
                            equery,
                            BalanceHashCompleteness::class.java
                        )?.toMutableList()
                        else -> session.query(
                            equery,
                            BalanceCompleteness::class.java
                        )?.toMutableList()
                    }
                    // A null or empty result means no open row exists yet, so exactly one new row
                    // is inserted, built from eventTime and createNum.
                    if (list == null || list.isEmpty()) {
                        session.insert(
                            when (uploadType) {
                                2 -> listOf(
                                    BalanceRealtimeCompleteness(
                                        eventTime = eventTime, createNum = createNum
                                    )
                                )
                                3 -> listOf(
                                    BalanceHashCompleteness(
                                        eventTime = eventTime, createNum = createNum
                                    )
                                )
                                else -> listOf(
                                    BalanceCompleteness(
                                        eventTime = eventTime, createNum = createNum
                                    )
                                )
                            }
                        )
                        ConfigHolder.defaultConfig.info(
                            "TrackBalance",
                            "appId=[${appId}] uploadType=${uploadType} insert [eventTime:$eventTime, createNum:$createNum]",
                            null
                        )
                    } else {
                        // The increment runs in SQL against the stored value. The queried list
                        // only decides between insert and update, and its contents are never used
                        // for the new total.
                        when (uploadType) {
                            // Every open row at this event_time is incremented, so duplicate open
                            // rows would each gain createNum.
                            2 -> session.execSQL("UPDATE balance_realtime_completeness SET create_num=create_num+${createNum} WHERE event_time=${eventTime} AND sequence_id=0")
                            3 -> session.execSQL("UPDATE balance_hash_completeness SET create_num=create_num+${createNum} WHERE event_time=${eventTime} AND sequence_id=0")
                            else -> session.execSQL("UPDATE balance_completeness SET create_num=create_num+${createNum} WHERE event_time=${eventTime} AND sequence_id=0")
                        }
                        ConfigHolder.defaultConfig.info(
                            "TrackBalance",
                            "appId=[${appId}] uploadType=${uploadType} update [eventTime:$eventTime, createNum:$createNum]",
                            null
                        )
                    }
                }.onFailure {
                    // Exceptions are caught inside execute, so they are logged here and never
                    // leave the callback.
                    ConfigHolder.defaultConfig.error(
                        "TrackBalance",
                        "appId=[${appId}] uploadType=${uploadType} insertCreateCompletenessBeanList exception:$it",
                        null
                    )
                }
            }
        })
    }

    /**
     * Mirrors deleteRange but adds to upload_num. With an open row holding upload_num 10 and
     * uploadNum 4, the row ends at 14. Without an open row, a new one is inserted carrying
     * uploadNum.
     */
    override fun updateRange(eventTime: Long, uploadNum: Long, uploadType: Int) {
        database.transaction(object : DatabaseCallback{
            override fun execute(db: ITapDatabase) {
                val session = db as TapDatabase.Session
                kotlin.runCatching {
                    // As in deleteRange, only sequence_id=0 marks an open row, so stamped rows
                    // handed out by the get methods are never added to.
                    val equery = EventQuery("event_time=${eventTime} AND sequence_id=0")
                    val list = when (uploadType) {
                        2 -> session.query(equery, BalanceRealtimeCompleteness::class.java)
                            ?.toMutableList()

                        3 -> session.query(equery, BalanceHashCompleteness::class.java)
                            ?.toMutableList()

                        else -> session.query(equery, BalanceCompleteness::class.java)
                            ?.toMutableList()
                    }
                    // A null or empty query result leads to a single insert for this eventTime in
                    // the table chosen by uploadType.
                    if (list == null || list.isEmpty()) {
                        session.insert(
                            when (uploadType) {
                                2 -> listOf(
                                    BalanceRealtimeCompleteness(
                                        eventTime = eventTime, uploadNum = uploadNum
                                    )
                                )

                                3 -> listOf(
                                    BalanceHashCompleteness(
                                        eventTime = eventTime, uploadNum = uploadNum
                                    )
                                )

                                else -> listOf(
                                    BalanceCompleteness(
                                        eventTime = eventTime, uploadNum = uploadNum
                                    )
                                )
                            }
                        )
                        ConfigHolder.defaultConfig.info(
                            "TrackBalance",
                            "appId=[${appId}] uploadType=${uploadType} insert [eventTime:$eventTime, uploadNum:$uploadNum]",
                            null
                        )
                    } else {
                        // Adds in SQL, so the stored upload_num decides the total rather than the
                        // rows read above.
                        when (uploadType) {
                            2 -> session.execSQL("UPDATE balance_realtime_completeness SET upload_num=upload_num+${uploadNum} WHERE event_time=${eventTime} AND sequence_id=0")
                            3 -> session.execSQL("UPDATE balance_hash_completeness SET upload_num=upload_num+${uploadNum} WHERE event_time=${eventTime} AND sequence_id=0")
                            else -> session.execSQL("UPDATE balance_completeness SET upload_num=upload_num+${uploadNum} WHERE event_time=${eventTime} AND sequence_id=0")
                        }
                        ConfigHolder.defaultConfig.info(
                            "TrackBalance",
                            "appId=[${appId}] uploadType=${uploadType} update [eventTime:$eventTime, uploadNum:$uploadNum]",
                            null
                        )
                    }
                }.onFailure {
                    // Failures from the query, insert or update are only logged here and not
                    // rethrown.
                    ConfigHolder.defaultConfig.error(
                        "TrackBalance",
                        "appId=[${appId}] uploadType=${uploadType} insertUploadCompletenessBeanList exception:$it",
                        null
                    )
                }
            }
        })
    }
}
