/*
 * Provides one lazily created scheduler backed by a single-thread executor from
 * SchedulerThreadFactoryC, so all work it receives runs one task at a time.
 */
package app.scheduling

import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import java.util.concurrent.Executors
import app.cardservice.util.SchedulerThreadFactoryC

class SchedulerProviderC {
    val mainSchedulerLazy = lazy {
        Schedulers.from(Executors.newSingleThreadExecutor(SchedulerThreadFactoryC))
    }

    fun getMainScheduler(): Scheduler {
        return mainSchedulerLazy.value
    }
}
