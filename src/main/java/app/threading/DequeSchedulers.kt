/*
 * Supplies a lazily built thread pool whose work queue is a deque. It can be reached per instance
 * or through one shared instance from getInstance. The pool is only created when executor is first
 * read.
 */
package app.threading

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DequeSchedulers {
	private val executorLazy by lazy {
		val threadPoolExecutor = ThreadPoolExecutor(
			/*corePoolSize =*/ 1,
			/*maximumPoolSize =*/ 3,
			/*keepAliveTime =*/ 5L,
			/*unit =*/ TimeUnit.SECONDS,
			/*workQueue =*/ LinkedBlockingDeque<Runnable>(),
		)
		// The core thread exits after 5 idle seconds.
		threadPoolExecutor.allowCoreThreadTimeOut(true)
		threadPoolExecutor
	}

	val executor: ThreadPoolExecutor get() = executorLazy

	companion object {
		private val sharedInstance: DequeSchedulers by lazy {
			DequeSchedulers()
		}
		fun getInstance(): DequeSchedulers {
			return sharedInstance
		}
	}
}
