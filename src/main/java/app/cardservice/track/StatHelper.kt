/*
 * Records an analytics event through a StatBuilder while throttling per event key. Each call
 * stamps the current elapsed time into a per-key queue kept in the card config, drops stamps older
 * than the configured period, and compares what remains with the configured maximum. Calls within
 * the limit queue a StatRecordTask on ChattyExecutor and return true. Calls over the limit hand
 * the builder to ChattyTracker and return false.
 */
package app.cardservice.track

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.stat.StatRecordTask
import app.config2.CardConfigHolder
import app.log2.CardLog
import app.settings2.ChattyEventTask
import app.settings2.ChattyExecutor
import app.settings2.ChattyMessageSupplier
import app.settings2.ChattyTracker
import app.stat.StatBuilder
import app.tracklog.TrackLog
import java.util.LinkedList
import java.util.Queue

internal object StatHelper {

    private const val TAG = "StatHelper"
    private const val APP_ID = "YOUR_APP_ID"

    @JvmStatic
    fun trackEvent(context: Context, eventId: String, data: Map<String, Any?>): Boolean {
        CardLog.logLazy(TAG) {
            "track eventId: $eventId, data: $data"
        }
        val builder = StatBuilder(context)
        builder.setAppId(APP_ID)
        builder.tag = "event_tag"
        builder.put("logTag", "event_tag")
        builder.eventId = eventId
        builder.put("eventID", eventId)
        builder.putAll(data)
        // 按 appId_tag_eventId 统计时间窗口内的上报次数，超过上限时交给 ChattyTracker
        val key = builder.appId + "_" + builder.tag + "_" + builder.eventId
        val fireWall = CardConfigHolder.cardConfig
        // The queue is created on first use and stored back, so later calls with the same key
        // share it; nothing here synchronizes access to it.
        var queue: Queue<Long>? = fireWall.recentCalls[key]
        if (queue == null) {
            queue = LinkedList()
            fireWall.recentCalls.put(key, queue)
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        queue.add(elapsedRealtime)
        var head = queue.peek()
        // If periodMillis were 60000 and now were 100000, stamps below 40000 are removed; the
        // stamp just added always survives, so count is at least 1.
        while (head != null && head < elapsedRealtime - fireWall.periodMillis) {
            queue.poll()
            head = queue.peek()
        }
        val count = queue.size.toLong()
        val limit = fireWall.maxCount
        var result = false
        val withinLimit = count <= limit
        // Logs only when the over-limit count ends in 1, such as 11, 21 or 31.
        if (!withinLimit && count % 10 == 1L) {
            TrackLog.log("FireWall", ChattyMessageSupplier(fireWall, key, count))
        }
        if (!withinLimit) {
            val tracker = ChattyTracker.InstanceHolder.INSTANCE
            val applicationContext: Context? = builder.context.applicationContext
            if (applicationContext == null) {
                Log.e("OplusTrack-ChattyEventTracker", "context is empty.")
            } else {
                ChattyExecutor.execute(ChattyEventTask(tracker, applicationContext, builder))
            }
        } else {
            try {
                ChattyExecutor.execute(StatRecordTask(builder))
                result = true
            } catch (e: Exception) {
                Log.e("OplusTrack-OplusTrack", e.toString())
            }
        }
        return result
    }
}
