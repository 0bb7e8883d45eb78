/*
 * Holds three lazily created single-thread executors, each with its own thread factory, so tasks
 * sent to any one of them run one at a time in submission order.
 */
package app.util

import app.executor.ExecutorServiceTaskExecutor
import app.executor.SerialTaskExecutor
import app.executor.TaskExecutor
import java.util.concurrent.Executors

object ExecutorProvider {
    val defaultExecutor: SerialTaskExecutor by lazy {
        ExecutorServiceTaskExecutor(Executors.newSingleThreadExecutor(ModelThreadFactory.INSTANCE))
    }

    val secondaryExecutor: TaskExecutor by lazy {
        ExecutorServiceTaskExecutor(Executors.newSingleThreadExecutor(CardServerThreadFactory.INSTANCE))
    }

    val tertiaryExecutor: TaskExecutor by lazy {
        ExecutorServiceTaskExecutor(Executors.newSingleThreadExecutor(DraneMexCardThreadFactory.INSTANCE))
    }

    /**
     * Java-facing alias of defaultExecutor; reading it creates that executor on first use.
     */
    @JvmStatic
    val taskExecutor: TaskExecutor
        get() = defaultExecutor
}
