/*
 * Stores, queries and evicts tracking events for one appId directly through a DatabaseWrapper,
 * with every database call serialised on one private lock. insertEvent first compares the database
 * file size with TrackApi's maxCacheBytes; when the limit is reached it evicts up to 100 oldest
 * rows, TECH rows (data_type 1) before BIZ rows (data_type 0), and inserts the batch only if
 * something was evicted. Eviction queries rows by event_time and deletes them through removeEvent
 * by _id. Inserts are split by concrete event class, one insertAll call per class.
 */
package track.event.dao

import android.os.SystemClock
import app.config.RequestOptions
import app.database.DatabaseWrapper
import app.defaults.SharedDefaults
import app.event.EventData
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import java.io.File
import track.TrackApi

/**
 * 直接访问数据库。
 *
 */
class TrackEventDaoImpl(
    /**
     * 对应appId
     */
    private val appId: Long,
    /**
     * 数据库操作包装类
     */
    private val database: DatabaseWrapper, private val databaseFile: File
) : TrackEventDao {

    /**
     * insertEvent holds this across both eviction and insertion, so no other call on this instance
     * runs between them; removeEvent re-enters it from inside that block, which works because JVM
     * monitors are reentrant.
     */
    private val lock = Any()

    override fun queryEventCount(dataType: Int, clazz: Class<out EventData>): Int {
        synchronized(lock) {
            // Counts rows in the table for clazz whose where clause is "data_type=<dataType>".
            return database.count(clazz, "data_type=" + dataType)
        }
    }

    override fun insertEvent(data: List<EventData>): Int {
        SharedDefaults.defaults.log(
                "Track.TrackEventDaoImpl",
                "insert ITrackEventList:" + data.size, null
        )
        // An empty batch returns -1 without touching the database, the same value as a failed
        // insert.
        if (data.isEmpty()) {
            return -1
        }
        synchronized(lock) {
            var effected = -1
            if (!isStorageFull()) {
                effected = insertGroupedEvents(data)
            } else {
                SharedDefaults.defaults.log(
                        "Track.TrackEventDaoImpl",
                        "There is not enough space left on the device to store events, " +
                                "so will delete 100 oldest events", null
                )
                // data is non-empty here, which deleteOldestEvents relies on because it reads
                // data[0].
                val deletion = deleteOldestEvents(data)
                //删除成功
                if (deletion > 0) {
                    // If nothing could be deleted, the insert is skipped and -1 is returned.
                    effected = insertGroupedEvents(data)
                }
            }
            return effected
        }
    }

    /**
     * 按 event_time 升序查询最多 limit 条事件并删除
     *
     * @return 删除的数量
     */
    private fun queryCount(limit: Int, c: Class<out EventData>, s: String): Int {
        // Selects rows matching s, ordered oldest event_time first, capped at limit, and hands
        // them to removeEvent; the count is the size of that list, and an empty result or any
        // exception yields 0.
        return runCatching {
            val requestOptions = RequestOptions(
                s,
                "event_time" + " ASC", java.lang.String.valueOf(limit)
            )
            val list = database.query(requestOptions, c)
            if (list != null) {
                removeEvent(list)
            } else 0
        }.getOrDefault(0)
    }

    /**
     * 删除最老的事件
     *
     * @param list 需要获取最老一个对象
     * @return 删除的数量
     */
    private fun deleteOldestEvents(list: List<EventData>): Int {
        var deletion = 0

        val classes = arrayOf<Class<out EventData>>(
                TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java,
                TrackEventAllNet::class.java,
                TrackEventRealTime::class.java
        )

        // 1. 删除 TECH 数据
        val begin = SystemClock.elapsedRealtime()
        // The batch's own class is tried first; for example, if it holds only 30 TECH rows, 30 are
        // deleted and the loop below asks the other classes for the remaining 70.
        deletion = queryCount(100, list[0].javaClass, "data_type = 1")
        if (deletion < 100) {
            for (i in classes.indices) {
                // The batch's class was already handled above, so it is skipped here.
                if (classes[i] == list[0]::class.java) { // 相同的类型已经删除
                    continue
                }
                // The request shrinks by what has been deleted so far, e.g. 100 - 30 = 70, and the
                // loop stops once 100 is reached.
                deletion += queryCount(100 - deletion, classes[i], "data_type = 1")
                if (deletion >= 100) {
                    break
                }
            }
        }
        SharedDefaults.defaults.log(
                "TrackRecord",
                "appId=[$appId], deleted [$deletion] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - begin} ms",
                null
        )
        // BIZ rows are only touched when TECH rows did not supply 100; the total can still end
        // below 100 if the tables hold fewer rows.
        if (deletion < 100) {
            // 2. 删除 BIZ 数据
            val begin1 = SystemClock.elapsedRealtime()
            deletion += queryCount(100 - deletion, list[0].javaClass, "data_type = 0")
            if (deletion < 100) {
                for (i in classes.indices) {
                    if (classes[i] == list[0]::class.java) { // 相同的类型已经删除
                        continue
                    }
                    deletion += queryCount(100 - deletion, classes[i], "data_type = 0")
                    if (deletion >= 100) {
                        break
                    }
                }
            }
            SharedDefaults.defaults.log(
                    "TrackRecord",
                    "appId=[$appId], deleted [$deletion] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - begin1} ms",
                    null
            )
        }
        return deletion
    }

    /**
     * An empty list is logged and returns 0 without taking the lock.
     */
    override fun removeEvent(data: List<EventData>): Int {
        if (data.isEmpty()) {
            SharedDefaults.defaults.log(
                "TrackRecord",
                "appId=[$appId], delete event data is null or empty.",
                null
            )
            return 0
        }
        synchronized(lock) {
            return runCatching {
                val sb = StringBuilder()
                for (data1 in data) {
                    sb.append(data1._id)
                    sb.append(",")
                }
                // Drops the trailing comma, so ids 1, 2, 3 give "1,2,3" and the clause "_id in
                // (1,2,3)".
                val de = sb.substring(0, sb.length - 1)
                val where = "_id in ($de)"
                // Deletes from data[0]'s table only, and the method returns data.size rather than
                // a count reported by the database; any exception returns 0.
                database.delete(where, data[0].javaClass)
                data.size
            }.getOrDefault(0)
        }
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        clazz: Class<out EventData>
    ): List<EventData>? {
        SharedDefaults.defaults.log(
                "Track.TrackEventDaoImpl",
                "appId[$appId]  queryTrackMetaBeanList start, clazz=" + clazz.simpleName,
                null
        )
        synchronized(lock) {
            // Pages by _id: returns up to limit rows with _id at or above startIndex and the given
            // data_type, in ascending _id order.
            val sourceSelector = "_id >= $startIndex AND data_type=$dataType"
            return database.query(
                    RequestOptions(
                            sourceSelector,
                            "_id ASC",
                            java.lang.String.valueOf(limit)
                    )
                    , clazz
            )
        }
    }

    /**
     * Returns list.size only when every class group inserts, otherwise -1; any exception also
     * gives -1.
     */
    private fun insertGroupedEvents(list: List<EventData>): Int {
        return runCatching {
            val listHashMap = groupByClass(list)
            var ids: Array<Long>? = null
            var failed = false
            for (groupList in listHashMap.values) {
                // Each class group is inserted separately. Any failed group makes the result -1.
                ids = database.insertAll(groupList)
                // A null result or -1 in the first id marks the whole insert as failed, but later
                // groups are still inserted.
                if (ids == null || ids[0] == -1L) {
                    failed = true
                }
                SharedDefaults.defaults.log(
                        "Track.TrackEventDaoImpl",
                        "appId[$appId] insertTrackMetaBean array=" + ids?.get(0),
                        null
                )
            }
            // ids stays null only when no group ran, which also yields -1.
            if (!failed && ids != null) list.size else -1
        }.getOrDefault(-1)
    }

    /**
     * LinkedHashMap keeps classes in first-seen order and each group keeps input order; for
     * example, [Wifi, AllNet, Wifi] gives Wifi→[1st, 3rd] and AllNet→[2nd].
     */
    private fun groupByClass(list: List<EventData>): LinkedHashMap<Class<out EventData>, MutableList<EventData>> {
        val listHashMap = LinkedHashMap<Class<out EventData>, MutableList<EventData>>()
        for (data in list) {
            val cla: Class<out EventData> = data.javaClass
            listHashMap.also {
                if (it.containsKey(cla)) {
                    it[cla]!!.add(data)
                } else {
                    val eventList = ArrayList<EventData>()
                    it[cla] = eventList
                    eventList.add(data)
                }
            }
        }
        return listHashMap
    }

    private fun isStorageFull(): Boolean {
        var fullStorage = false
        // A missing database file counts as not full.
        if (databaseFile.exists()) {
            SharedDefaults.defaults.log(
                    "Track.TrackEventDaoImpl",
                    "database size is:" + databaseFile.length() / (1024 * 1024f) + "M",
                    null
            )
            // Compares raw bytes with maxCacheBytes; the log above shows the size in MB as length
            // / 1048576.
            if (databaseFile.length() >= TrackApi.getInstance(appId).maxCacheBytes) {
                fullStorage = true
            }
        }
        return fullStorage
    }
}
