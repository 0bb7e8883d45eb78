/*
 * Routes work either to the Android main thread or to a shared worker pool, and also offers a
 * separate looper thread for handler-based work. Main-thread work runs inline when the caller is
 * already on the main looper. All three targets are created lazily on first use.
 */
package app.threading

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object AppThreads {
	@JvmStatic
	fun runOnMainThread(runnable: Runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run()
			return
		}
		mainHandler.post(runnable)
	}

	@JvmStatic
	fun executeInBackground(runnable: Runnable) {
		// Plain runnables are wrapped in RunnableTask with their class name, while NamedRunnable
		// instances are passed through as they are.
		val task = if (runnable is NamedRunnable) runnable
		else RunnableTask(
			runnable,
			runnable.javaClass.name,
		)
		workerExecutor.execute(task)
	}

	val workHandler by lazy {
		val handlerThread = HandlerThread("WorkHandler")
		handlerThread.start()
		Handler(handlerThread.looper)
	}

	private val mainHandler by lazy {
		Handler(Looper.getMainLooper())
	}

	private val workerExecutor by lazy {
		// Example: 4 cores gives 9 threads; the floor of 6 only applies below 3 cores.
		val cores = Runtime.getRuntime().availableProcessors() * 2 + 1
		ThreadPoolExecutor(
			/*corePoolSize =*/ cores.coerceAtLeast(6),
			/*maximumPoolSize =*/ cores.coerceAtLeast(6),
			/*keepAliveTime =*/ 10L,
			/*unit =*/ TimeUnit.SECONDS,
			/*workQueue =*/ LinkedBlockingQueue(),
			/*threadFactory =*/ NamedThreadFactory(),
		).apply {
			// Core and maximum sizes are equal, so this lets idle threads exit after 10 seconds.
			allowCoreThreadTimeOut(true)
		}
	}
}
