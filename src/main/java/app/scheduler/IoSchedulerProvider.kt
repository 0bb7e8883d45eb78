/*
 * Supplies an RxJava Scheduler backed by a single-thread executor built with
 * IoThreadFactory.ioInstance, created on the first getMainScheduler call and reused afterwards, so
 * its tasks run one at a time.
 */
package app.scheduler

import java.util.concurrent.Executors
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class IoSchedulerProvider {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create only one
     * executor.
     */
    private val mainSchedulerLazy: Lazy<Scheduler> = lazy {
        Schedulers.from(
            Executors.newSingleThreadExecutor(IoThreadFactory.ioInstance)
        )
    }

    fun getMainScheduler(): Scheduler {
        return mainSchedulerLazy.value
    }

}
