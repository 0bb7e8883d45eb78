/*
 * Supplies an RxJava Scheduler backed by a single-thread executor that uses
 * ServiceLocator.threadFactory, so tasks run one at a time in submission order. The executor and
 * scheduler are created on the first getMainScheduler call and reused afterwards.
 */
package app.scheduler

import app.card.policy.ServiceLocator
import java.util.concurrent.Executors
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class SchedulerProvider {

    private val mainSchedulerLazy: Lazy<Scheduler> = lazy {
        Schedulers.from(
            Executors.newSingleThreadExecutor(ServiceLocator.threadFactory)
        )
    }

    fun getMainScheduler(): Scheduler {
        return mainSchedulerLazy.value
    }

}
