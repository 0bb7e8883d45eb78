package app.threading

import app.scheduling.SerialThreadFactories
import java.util.concurrent.Executors
import app.executor2.do__2
import app.rx2.super__2

class SerialSchedulers {
	private val lazyMainScheduler by lazy {
		// Built on first read of mainScheduler and then reused; one thread runs tasks in
		// submission order.
		do__2.do__5(Executors.newSingleThreadExecutor(SerialThreadFactories.serialThreadFactory))
	}
	val mainScheduler: super__2 get() = lazyMainScheduler
}
