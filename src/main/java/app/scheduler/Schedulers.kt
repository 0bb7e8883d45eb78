/*
 * Provides one process-wide RxJava Scheduler over a shared ThreadPoolExecutor; both are created on
 * the first getMainScheduler call.
 */
package app.scheduler

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import io.reactivex.Scheduler

object Schedulers {
    private val executorLazy: Lazy<ThreadPoolExecutor> = lazy {
        // Because the LinkedBlockingQueue is unbounded, a task that arrives while all 4 core
        // threads are busy waits in the queue rather than starting a thread toward the 16 maximum.
        ThreadPoolExecutor(
            4,
            16,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            MultiThreadFactory.multiInstance
        ).also {
            // Core threads also end after 60 idle seconds, so an unused pool holds no threads.
            it.allowCoreThreadTimeOut(true)
        }
    }

    private val mainSchedulerLazy: Lazy<Scheduler> = lazy {
        // The full package name is needed because this object is itself named Schedulers.
        io.reactivex.schedulers.Schedulers.from(executorLazy.value)
    }

    fun getMainScheduler(): Scheduler {
        return mainSchedulerLazy.value
    }

}
