package app.card.policy

import java.util.concurrent.ThreadFactory

/**
 * Holds the factory of the single thread behind the card config main scheduler
 * (SchedulerProvider), next to the IO and multi thread factories.
 */
object ServiceLocator {
    @JvmField
    val threadFactory: ThreadFactory = ThreadFactory { runnable -> Thread(runnable, "CardCfg_Main") }
}
