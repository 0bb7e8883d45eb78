package app.scheduler

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import n8.final__2
import z8.new__2

object Schedulers {
    /**
     * With an unbounded queue, threads beyond the 4 core ones are never created; extra tasks wait
     * in the queue.
     */
    private val executorLazy: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(
            4,
            16,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            MultiThreadFactory.multiInstance
        ).also {
            // Idle core threads exit after 60 seconds, so an idle pool holds no threads.
            it.allowCoreThreadTimeOut(true)
        }
    }

    private val mainSchedulerLazy: Lazy<final__2> = lazy {
        new__2(executorLazy.value)
    }

    fun getMainScheduler(): final__2 {
        return mainSchedulerLazy.value
    }

}
