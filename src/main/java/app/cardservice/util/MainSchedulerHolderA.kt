package app.cardservice.util

import n8.final__2
import java.util.concurrent.Executors

class MainSchedulerHolderA {
    /**
     * The executor and scheduler are built on the first call, then reused.
     */
    private val schedulerLazy = lazy { d9.do__2.do__5(Executors.newSingleThreadExecutor(SchedulerThreadFactoryA)) }
    fun getMainScheduler(): final__2 {
        return schedulerLazy.value
    }
}
