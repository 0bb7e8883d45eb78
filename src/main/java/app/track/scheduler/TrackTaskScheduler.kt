/*
 * Keeps an app id with its event DAO and remote config manager, and creates two single-thread
 * executors when constructed.
 */
package app.track.scheduler

import app.track.event.TrackEventDao
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class TrackTaskScheduler(
    val appId: Long,
    val trackEventDao: TrackEventDao,
    val remoteConfigManager: RemoteConfigManager
) {
    init {
        // Worker threads are named after the app id.
        Executors.newSingleThreadExecutor(object : ThreadFactory{
            // For appId 42, the thread is named track_timing_task_42.
            override fun newThread(runnable: Runnable): Thread = Thread(runnable,"track_timing_task_$appId")
        })

        // A second executor, with its own single thread and name prefix.
        Executors.newSingleThreadExecutor(object : ThreadFactory{
            override fun newThread(runnable: Runnable): Thread = Thread(runnable,"track_realTime_task_$appId")
        })
    }

}
