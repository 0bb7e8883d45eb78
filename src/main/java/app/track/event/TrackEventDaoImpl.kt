/*
 * Stores, counts, pages through and deletes tracking event records in a local database. Every
 * database access runs under one per-instance lock. Before an insert, the size of the database
 * file is checked against the collector's maximum cache size. When the file is at or over that
 * size, up to 100 of the oldest rows are deleted first, and the new records are inserted only if
 * at least one row went. Inserts are split by the records' runtime class, and each class group is
 * written with its own batch call.
 */
package app.track.event

import android.os.SystemClock
import app.database.TapDatabase
import app.database.query.EventQuery
import app.prinodor.holder.ConfigHolder
import app.track.entity.EventRecord
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import track.TrackApi
import java.io.File

private const val TAG = "Track.TrackEventDaoImpl"

internal class TrackEventDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        clazz: Class<out EventRecord>
    ): List<EventRecord>? {
        ConfigHolder.defaultConfig.log(
            TAG,
            "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}",
            null
        )
        // Returns up to limit rows of the given data_type whose _id is at least startIndex, in
        // ascending _id order; for example, startIndex 50 and limit 20 yield at most 20 rows
        // starting at id 50.
        return synchronized(lock) {
            database.query(
                EventQuery(
                    selection = "_id >= $startIndex AND data_type=$dataType",
                    orderBy = "_id ASC",
                    limit = limit.toString()
                ), clazz
            )
        }
    }

    override fun insertEvent(data: List<EventRecord>): Int {
        // A result of -1 means nothing was stored, so an empty list also gives -1 rather than 0.
        var result = -1
        ConfigHolder.defaultConfig.logd(TAG, "insert ITrackEventList:${data.size}")
        if (data.isEmpty()) return result
        synchronized(lock) {
            if (isDatabaseFull()) {
                ConfigHolder.defaultConfig.logd(
                    TAG,
                    "There is not enough space left on the device to store events, so will delete 100 oldest events"
                )
                // If space is needed but no row could be deleted, result stays -1 and the incoming
                // records are dropped.
                val deleteCount = deleteOldestEvents(data)
                if (deleteCount > 0) {
                    result = insertTrackMetaBeans(data)
                }
            } else {
                result = insertTrackMetaBeans(data)
            }
        }
        return result
    }

    override fun removeEvent(data: List<EventRecord>): Int {
        if (data.isEmpty()) {
            ConfigHolder.defaultConfig.log(
                "TrackRecord",
                "appId=[$appId], delete event data is null or empty.",
                null
            )
            return 0
        }
        // Any exception while building or running the delete makes this return 0.
        return synchronized(lock) {
            kotlin.runCatching {
                val sb = StringBuilder()
                for (eventRecord in data) {
                    sb.append(eventRecord._id).append(",")
                }
                // Drops the trailing comma, so records with ids 3 and 7 give "3,7".
                val ids = sb.substring(0, sb.length - 1)
                // The delete targets only the first record's class, and the method then reports
                // data.size, not a count read back from the database.
                database.delete("_id in ($ids)", data[0].javaClass)
                data.size
            }.getOrDefault(0)
        }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out EventRecord>): Int =
        synchronized(lock) {
            // Counts by loading every matching row with an Int.MAX_VALUE limit; a null query
            // result counts as 0.
            database.query(
                EventQuery(
                    selection = "data_type=$dataType",
                    orderBy = "_id ASC",
                    limit = Int.MAX_VALUE.toString()
                ), clazz
            )?.size ?: 0
        }

    /**
     * 查询记录条数且按照时间顺序排列>>>限制条数并删除
     * @param limit Int
     * @param eventClz Class<out EventRecord>
     * @param where String
     * @return Int
     */
    private fun deleteLimited(
        limit: Int,
        eventClz: Class<out EventRecord>,
        where: String
    ): Int {
        // Picks the oldest rows by event_time and removes them through removeEvent, which takes
        // the same lock again; this is allowed because synchronized locks are reentrant. Any error
        // counts as 0 deleted.
        return try {
            database.query(
                EventQuery(
                    selection = where,
                    orderBy = "event_time ASC",
                    limit = limit.toString()
                ), eventClz
            )?.let { removeEvent(it) } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * 批量删除最旧事件
     * @param data List<EventRecord>
     * @return Int
     */
    private fun deleteOldestEvents(data: List<EventRecord>): Int {
        // Order in which the other tables are tried once the incoming records' own class has been
        // handled.
        val beanClz = listOf<Class<out EventRecord>>(
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventAllNet::class.java,
            TrackEventRealTime::class.java
        )
        val deleteCount = 100
        val startTime = SystemClock.elapsedRealtime()
        // 先删除技术埋点
        // 1、先处理当前表
        var realCount: Int = deleteLimited(deleteCount, data[0]::class.java, "data_type = 1")
        // 2、其他表
        if (realCount < deleteCount) {
            // Each later table is asked only for the shortfall: if the current table gave 30 rows,
            // the next one is asked for 70.
            for (index in beanClz.indices) {
                // Skips the class already handled in step 1; a class not in this list is never
                // skipped.
                if (beanClz[index] == data[0]::class.java) continue
                realCount += deleteLimited(
                    deleteCount - realCount,
                    beanClz[index],
                    "data_type = 1"
                )
                if (realCount >= deleteCount) break
            }
        }
        ConfigHolder.defaultConfig.log(
            "TrackRecord",
            "appId=[$appId], deleted [$realCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms",
            null
        )
        // 再删除业务埋点
        // 1、先处理当前表
        if (realCount < deleteCount) {
            val bizStartTime = SystemClock.elapsedRealtime()
            // Rows with data_type 0 are touched only when the data_type 1 pass freed fewer than
            // 100 rows, using the same order: own table first, then the others.
            realCount += deleteLimited(deleteCount - realCount, data[0].javaClass, "data_type = 0")
            // 2、其他表
            if (realCount < deleteCount) {
                for (index in beanClz.indices) {
                    if (beanClz[index] == data[0].javaClass) continue
                    realCount += deleteLimited(
                        deleteCount - realCount,
                        beanClz[index],
                        "data_type = 0"
                    )
                    if (realCount >= deleteCount) break
                }
            }
            ConfigHolder.defaultConfig.log(
                "TrackRecord",
                "appId=[$appId], deleted [$realCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - bizStartTime} ms",
                null
            )
        }
        return realCount
    }

    /**
     * groupBy
     * @param data List<EventRecord>
     * @return Map<Class<out EventRecord>, MutableList<EventRecord>>
     */
    private fun groupByClass(data: List<EventRecord>): MutableMap<Class<out EventRecord>, MutableList<EventRecord>> {
        // Keys are the exact runtime classes, and each group keeps the input order of its records.
        val map = mutableMapOf<Class<out EventRecord>, MutableList<EventRecord>>()
        data.forEach {
            if (map.containsKey(it::class.java)) {
                map[it::class.java]!!.add(it)
            } else {
                val list = mutableListOf<EventRecord>()
                list.add(it)
                map[it::class.java] = list
            }
        }
        return map
    }

    /**
     * 批量插入
     * @param data List<EventRecord>
     * @return Int
     */
    private fun insertTrackMetaBeans(data: List<EventRecord>): Int {
        return kotlin.runCatching {
            // array keeps only the last group's result, while failed carries a failure from any
            // group; both are needed for the final check.
            var array: Array<Long>? = null
            var failed = false
            groupByClass(data).forEach {
                array = database.insertAll(it.value)
                if (array?.let { ids -> ids[0] != -1L } != true) failed = true
                ConfigHolder.defaultConfig.log(
                    TAG,
                    "appId[$appId] insertTrackMetaBean array=${array?.get(0)}",
                    null
                )
            }
            // Each class group is inserted separately. A null array or -1 in the first slot of
            // any group means failure.
            if (!failed && array != null) data.size
            else -1
        }.getOrDefault(-1)
    }

    private fun isDatabaseFull(): Boolean {
        if (databaseFile.exists()) {
            val length = databaseFile.length()
            val mb = length / (1024F * 1024F)
            ConfigHolder.defaultConfig.log(TAG, "database size is:${mb}M", null)
            // The raw byte length is compared with maxCacheSize; the megabyte figure is used only
            // in the log.
            return length >= TrackApi.collector(appId).maxCacheSize
        }
        // A missing database file is treated as having room.
        return false
    }

    /**
     * Serializes all database access through this instance, so the full-check, delete and insert
     * steps in insertEvent run together as one unit.
     */
    private val lock = Any()
}
