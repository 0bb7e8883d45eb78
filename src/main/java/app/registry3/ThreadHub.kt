package app.registry3

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ConcurrentHashMap

/**
 * The channel's work handler ("WorkHandler" thread). Its Handler exists only once the thread's
 * looper is prepared; until then tasks are parked in [runnableTimeMap] with their delay in
 * milliseconds and posted as soon as the handler is made. Both steps hold the ThreadHub class
 * lock, as the callers do when they park or remove a task.
 */
class ThreadHub private constructor() {

    @Volatile
    var handler: Handler? = null

    val runnableTimeMap = ConcurrentHashMap<Runnable, Long>()

    init {
        object : HandlerThread("WorkHandler") {
            override fun onLooperPrepared() {
                synchronized(ThreadHub::class.java) {
                    val workHandler = Handler(looper)
                    handler = workHandler
                    for ((task, delay) in runnableTimeMap) {
                        workHandler.postDelayed(task, delay)
                    }
                    runnableTimeMap.clear()
                }
            }
        }.start()
    }

    /**
     * Runs [runnable] on the work thread, parking it until the handler exists.
     */
    fun execute(runnable: Runnable) {
        if (handler?.post(runnable) == null) {
            synchronized(ThreadHub::class.java) {
                if (handler?.post(runnable) == null) {
                    ChannelLog.logDebug("WorkHandler", "post handler is null, add to map.")
                    runnableTimeMap[runnable] = 0L
                }
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: ThreadHub by lazy { ThreadHub() }
    }
}
