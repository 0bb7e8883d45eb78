/*
 * Names each new thread work-thread-N, counting from 1 for each factory instance.
 */
package app.threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory : ThreadFactory {
	private val threadCounter = AtomicInteger(1)
	override fun newThread(r: Runnable): Thread {
		return Thread(r, "work-thread-${threadCounter.getAndIncrement()}")
	}
}
