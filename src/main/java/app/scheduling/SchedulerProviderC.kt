package app.scheduling

import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import java.util.concurrent.Executors

class SchedulerProviderC {
    /**
     * Created on first getMainScheduler call; tasks then run sequentially on one thread.
     */
    val mainSchedulerLazy = lazy {
        Schedulers.from(Executors.newSingleThreadExecutor(ThreadFactoryC.threadFactory))
    }

    fun getMainScheduler(): Scheduler {
        return mainSchedulerLazy.value
    }
}
