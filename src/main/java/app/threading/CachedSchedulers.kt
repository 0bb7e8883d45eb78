/*
 * Offers one shared executor, built lazily on first read, that runs queued tasks on threads which
 * time out when idle.
 */
package app.threading

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object CachedSchedulers {
	val scheduler: Executor by lazy {
		val threadPoolExecutor = ThreadPoolExecutor(
			/*corePoolSize =*/ 1,
			/*maximumPoolSize =*/ 2,
			/*keepAliveTime =*/ 10L,
			/*unit =*/ TimeUnit.SECONDS,
			/*workQueue =*/ LinkedBlockingQueue<Runnable>(),
		)
		// Lets the core thread exit after 10 idle seconds, so an unused executor holds no thread.
		threadPoolExecutor.allowCoreThreadTimeOut(true)
		threadPoolExecutor
	}
}
