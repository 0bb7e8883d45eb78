package app.stat

import app.seeding.TrackRecorder
import app.track.LogEvent

/**
 * Hands one statistics event to the shared TrackRecorder; runs on the statistics thread
 * (ChattyExecutor).
 */
class StatRecordTask(private val event: LogEvent) : Runnable {
    override fun run() {
        TrackRecorder.RecorderHolder.instance.record(event.context, event)
    }
}
