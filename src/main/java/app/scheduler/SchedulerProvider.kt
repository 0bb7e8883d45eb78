package app.scheduler

import app.card.policy.ServiceLocator
import d9.do__2
import java.util.concurrent.Executors
import n8.final__2

class SchedulerProvider {

    /**
     * Built on first use; one thread, so queued work runs in submission order.
     */
    private val mainSchedulerLazy: Lazy<final__2> = lazy {
        do__2.do__5(
            Executors.newSingleThreadExecutor(ServiceLocator.threadFactory)
        )
    }

    fun getMainScheduler(): final__2 {
        return mainSchedulerLazy.value
    }

}
