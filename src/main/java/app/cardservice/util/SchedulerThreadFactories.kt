package app.cardservice.util

import java.util.concurrent.ThreadFactory

/** Names the single thread of [MainSchedulerHolderA]. */
object SchedulerThreadFactoryA : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "MainScheduler-A")
}

/**
 * Names the single thread of [MainSchedulerHolderB], the card service's thread: CardServiceImpl runs
 * an action inline when it is already on "card_service".
 */
object SchedulerThreadFactoryB : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "card_service")
}

/** Names the single thread of [MainSchedulerHolderC]. */
object SchedulerThreadFactoryC : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "MainScheduler-C")
}

/** Names the single thread of [MainSchedulerHolderD]. */
object SchedulerThreadFactoryD : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "MainScheduler-D")
}
