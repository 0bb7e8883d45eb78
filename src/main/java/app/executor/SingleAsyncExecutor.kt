/*
 * Runs submitted actions one at a time, in submission order, on one lazily created worker thread
 * reached through sharedInstance. The dispatcher wraps that same executor, so coroutine work and
 * submitTask actions share the one thread and queue.
 */
package app.executor

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import app.threading.ActionRunnable
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SingleAsyncExecutor {
    companion object {
        val sharedInstance: Lazy<app.executor.SingleAsyncExecutor> = lazy {
            app.executor.SingleAsyncExecutor()
        }
    }

    // Single worker thread; it is allowed to stop after 5 seconds without work.
    val executorLazy: Lazy<ThreadPoolExecutor> =
        lazy(
            object : () -> ThreadPoolExecutor {
                override operator fun invoke(): ThreadPoolExecutor {
                    // Core and maximum size are both 1 with an unbounded deque, so extra tasks
                    // wait in the queue instead of being rejected.
                    val localExecutor = ThreadPoolExecutor(
                        1,
                        1,
                        5,
                        TimeUnit.SECONDS,
                        LinkedBlockingDeque()
                    )
                    localExecutor.allowCoreThreadTimeOut(true)
                    return localExecutor
                }
            }
        )

    val dispatcherLazy: Lazy<ExecutorCoroutineDispatcher> = lazy {
        val executor: ThreadPoolExecutor = executorLazy.value
        executor.asCoroutineDispatcher()
    }

    fun submitTask(action: () -> Unit) {
        DebugLog.logDebug("SingleAsyncExecutor", "task handle...")
        val runnable: Runnable = ActionRunnable(action)
        // submit returns a Future that is dropped here, so an exception thrown by the action is
        // not rethrown to the caller.
        executorLazy.value.submit(runnable)
    }
}
