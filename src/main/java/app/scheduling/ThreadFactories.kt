package app.scheduling

import java.util.concurrent.ThreadFactory

/** Names the single thread behind AndroidSchedulers' main scheduler. */
object ThreadFactories {
    @JvmField
    val singleThreadFactory: ThreadFactory = ThreadFactory { runnable -> Thread(runnable, "CardCfg_Single") }
}
