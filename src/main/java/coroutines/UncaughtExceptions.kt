package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Last resort for a coroutine exception that no handler in [context] took: the current thread's
 * uncaught-exception handler gets it.
 */
fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
}
