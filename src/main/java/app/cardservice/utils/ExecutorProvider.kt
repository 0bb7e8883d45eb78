/*
 * Provides three single-thread coroutine dispatchers, each created lazily on first access with its
 * own thread factory. Work sent to one dispatcher runs one task at a time on a single thread. Only
 * the card dispatcher has a getter; the other two are read through their lazy fields.
 */
package app.cardservice.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object ExecutorProvider {
    @JvmField
    val cardExecutorLazy = lazy {
        val threadPoolExecutor = Executors.newSingleThreadExecutor(CardModelThreadFactory.INSTANCE)
        threadPoolExecutor.asCoroutineDispatcher()
    }

    @JvmField
    val eventExecutorLazy = lazy {
        val threadPoolExecutor =
            Executors.newSingleThreadExecutor(CardServerThreadFactory.INSTANCE)
        threadPoolExecutor.asCoroutineDispatcher()
    }

    @JvmField
    val callbackExecutorLazy = lazy {
        val threadPoolExecutor =
            Executors.newSingleThreadExecutor(DraneMexCardThreadFactory.INSTANCE)
        threadPoolExecutor.asCoroutineDispatcher()
    }

    @JvmStatic
    fun getCardExecutor(): CoroutineDispatcher {
        // Reading value builds the executor on first access; lazy's default synchronized mode
        // creates only one.
        return cardExecutorLazy.value
    }
}
