/*
 * Creates non-daemon threads at normal priority named ClientChannel-<pool>-thread-<n>. The pool
 * number comes from a counter shared by all factories and is taken once, at construction. n counts
 * this factory's threads from 1.
 */
package app.client.support

import android.text.TextUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val threadNumber = AtomicInteger(1)
    private val group: ThreadGroup
    private val namePrefix: String

    init {
        val securityManager = System.getSecurityManager()

        // New threads join the security manager's group when one is installed, otherwise the
        // constructing thread's group.
        group = if (securityManager != null) securityManager.getThreadGroup() else Thread.currentThread().getThreadGroup()
        val prefix = "ClientChannel"

        namePrefix = "${if (TextUtils.isEmpty(prefix)) "pool-" else "$prefix-"}${poolNumber.getAndIncrement()}-thread-"
    }

    override fun newThread(runnable: Runnable): Thread? {
        val thread = Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0)

        // A new Thread inherits daemon status and priority from the thread creating it, so both
        // are reset here.
        if (thread.isDaemon) thread.isDaemon = false
        if (thread.priority != Thread.NORM_PRIORITY) thread.priority = Thread.NORM_PRIORITY
        return thread
    }

    companion object {
        // Shared by every factory, so each pool gets its own number.
        private val poolNumber = AtomicInteger(1)
    }
}
