/*
 * Runs named actions off the caller's thread on one shared thread pool, created only on the first
 * execute. Each call wraps the action in an AsyncCallTask of kind 0 and submits it. The resulting
 * Future and the client name then go to a TaskFutureSupplier run through
 * CompletableFuture.supplyAsync, and execute returns without waiting for either.
 */
package app.registry3

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import lang.function.UnitValue

class AsyncCallExecutor {

    private val executorLazy: Lazy<ThreadPoolExecutor> = lazy(PoolFactory)

    fun execute(clientName: String, action: Function0<UnitValue>) {
        ChannelLog.logDebug("AsyncCallExecutor", "run. task handle... : $clientName")
        val future: Future<*> = executorLazy.value.submit(AsyncCallTask(clientName, action, 0))
        // supplyAsync without an executor argument runs on ForkJoinPool.commonPool, not on this
        // pool.
        CompletableFuture.supplyAsync(TaskFutureSupplier(this, future, clientName))
    }

    private object ExecutorFactory : Function0<AsyncCallExecutor> {
        override fun invoke(): AsyncCallExecutor {
            return AsyncCallExecutor()
        }

    }

    private object PoolFactory : Function0<ThreadPoolExecutor> {
        override fun invoke(): ThreadPoolExecutor {
            // Eight core and eight max threads with an unbounded queue: the pool never grows past
            // eight, extra tasks wait in the queue, and core threads exit after 10 idle seconds.
            val pool = ThreadPoolExecutor(8, 8, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory())
            pool.allowCoreThreadTimeOut(true)
            return pool
        }
    }

    companion object {
        val instance: AsyncCallExecutor by lazy(ExecutorFactory)
    }
}
