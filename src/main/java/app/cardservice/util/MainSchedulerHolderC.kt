/*
 * On first access, lazily builds one RxJava Scheduler backed by a single-thread executor from
 * SchedulerThreadFactoryC, and reuses it afterwards.
 */
package app.cardservice.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class MainSchedulerHolderC {
    private val schedulerLazy = lazy { Schedulers.from(Executors.newSingleThreadExecutor(SchedulerThreadFactoryC)) }
    val scheduler: Scheduler
        get() = schedulerLazy.value
}
