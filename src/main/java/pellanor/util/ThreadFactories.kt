package pellanor.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread factory of the trace SDK's worker threads: "PellaNor.Sdk.Worker-<n>", numbered from 1.
 */
internal object ThreadFactories {
    private val counter = AtomicInteger(0)

    val factory = ThreadFactory { runnable ->
        Thread(runnable, "PellaNor.Sdk.Worker-" + counter.incrementAndGet())
    }
}
