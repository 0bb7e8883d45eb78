/*
 * Provides an RxJava scheduler backed by one single-thread executor that uses the shared thread
 * factory and is built on first access; each instance builds its own.
 */
package app.threading

import app.scheduling.ThreadFactories
import java.util.concurrent.Executors
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class AndroidSchedulers {
	private val lazyMainScheduler by lazy {
		Schedulers.from(Executors.newSingleThreadExecutor(ThreadFactories.singleThreadFactory))
	}
	val mainScheduler: Scheduler get() = lazyMainScheduler
}
