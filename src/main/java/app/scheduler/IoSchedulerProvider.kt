package app.scheduler

import d9.do__2
import java.util.concurrent.Executors
import n8.final__2

class IoSchedulerProvider {

    /**
     * Built on first use; a single thread runs submitted work one task at a time.
     */
    private val mainSchedulerLazy: Lazy<final__2> = lazy {
        do__2.do__5(
            Executors.newSingleThreadExecutor(IoThreadFactory.ioInstance)
        )
    }

    fun getMainScheduler(): final__2 {
        return mainSchedulerLazy.value
    }

}
