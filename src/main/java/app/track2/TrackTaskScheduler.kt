/*
 * Creates, at construction, two single-thread executors whose threads are named after instanceId,
 * one with the track_timing_task_ prefix and one with track_realTime_task_.
 */
package app.track2

import builders.StringBuilderFactory
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigInfo
import track.event.dao.TrackEventDao
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class TrackTaskScheduler(
    val instanceId: Long,
    val trackEventDao: TrackEventDao,
    val remoteConfigManager: RemoteConfigInfo
) {
    init {
        // Single-thread executors with threads named after this instance
        val timingThreadFactory = ThreadFactory { runnable ->
            Thread(runnable, StringBuilderFactory.create("track_timing_task_").append(instanceId).toString())
        }
        // With instanceId 7, every thread this factory makes is named track_timing_task_7, and the
        // real-time factory below names its threads track_realTime_task_7.
        Executors.newSingleThreadExecutor(timingThreadFactory)

        val realTimeThreadFactory = ThreadFactory { runnable ->
            Thread(runnable, StringBuilderFactory.create("track_realTime_task_").append(instanceId).toString())
        }
        Executors.newSingleThreadExecutor(realTimeThreadFactory)
    }
}
