/*
 * Launches a suspend block on the shared four-thread scope and passes anything it throws,
 * cancellation included, to the optional error callback.
 */
package app.cardconfig.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun runOnMultiCoroutineScope(run: suspend CoroutineScope.() -> Unit, onError: ((Throwable) -> Unit)?) =
    CardConfigCoroutines.multiScope.launch {
        try {
            run()
        } catch (throwable: Throwable) {
            onError?.invoke(throwable)
        }
    }
