package app.settings2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The statistics thread: events are counted and recorded on it one at a time, in the order given.
 */
object ChattyExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "OplusTrack-thread")
    }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
