package app.scheduling

import app.executor2.Executors2
import app.rx2.ExecutorHandle
import java.util.concurrent.Executors

class SchedulerProviderC {
    /**
     * Created on first getMainScheduler call; tasks then run sequentially on one thread.
     */
    val mainSchedulerLazy = lazy {
        Executors2.fromExecutor(Executors.newSingleThreadExecutor(ThreadFactoryC.threadFactory))
    }

    fun getMainScheduler(): ExecutorHandle {
        return mainSchedulerLazy.value
    }
}
