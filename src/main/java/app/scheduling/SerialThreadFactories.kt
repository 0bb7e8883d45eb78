package app.scheduling

import java.util.concurrent.ThreadFactory

/** Names the single thread behind SerialSchedulers' main scheduler. */
object SerialThreadFactories {
    @JvmField
    val serialThreadFactory: ThreadFactory = ThreadFactory { runnable -> Thread(runnable, "CardCfg_Serial") }
}
