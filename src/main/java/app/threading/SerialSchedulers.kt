package app.threading

import app.scheduling.SerialThreadFactories
import java.util.concurrent.Executors
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Provides an RxJava scheduler over one single-thread executor from the serial thread factory,
 * built on first access for each instance.
 */
class SerialSchedulers {
	private val lazyMainScheduler by lazy {
		Schedulers.from(Executors.newSingleThreadExecutor(SerialThreadFactories.serialThreadFactory))
	}
	val mainScheduler: Scheduler get() = lazyMainScheduler
}
