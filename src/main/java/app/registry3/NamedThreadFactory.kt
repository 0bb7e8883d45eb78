/*
 * ThreadFactory that names threads channel-async-call-<pool>-thread-<n>, where the pool number
 * comes from a counter shared by all instances and n counts from 1 within each instance. Each
 * thread is made non-daemon with normal priority and joins the security manager's thread group
 * when one exists, else the creating thread's group.
 */
package app.registry3

import android.text.TextUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val namePrefix: String
    private val group: ThreadGroup?
    private val threadNumber = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        // A stack size of 0 lets the VM choose its default.
        val thread = Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L)
        // Resetting daemon status and priority stops threads from inheriting them from whichever
        // thread asked for them.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }
        return thread
    }

    init {
        val sm = System.getSecurityManager()
        group = if (sm != null) sm.threadGroup else Thread.currentThread().threadGroup
        val shortName = TextUtils.isEmpty("channel-async-call")
        val prefix = "pool-"
        namePrefix = (if (shortName) prefix else "channel-async-call-") + poolNumber.getAndIncrement() + "-thread-"
    }

    companion object {
        //计数值，作为thread线程池的名字
        private val poolNumber = AtomicInteger(1)
    }
}
