package app.threading

/**
 * An extension of [Runnable] that gives the running thread a custom name.
 * [execute] will be run on a thread named with specified [name] at runtime.
 */
abstract class NamedRunnable : Runnable {
	var name: String?

	constructor(name: String?, vararg args: Any?) {
		// name is formatted only when args are given, so a literal % is safe without args.
		this.name = if (args.isNotEmpty()) {
			// A null name with args throws NullPointerException.
			String.format(name!!, *args)
		} else {
			name
		}
	}

	override fun run() {
		// Pool threads are reused, so the old name is restored even if execute throws.
		val oldName = Thread.currentThread().name
		Thread.currentThread().name = name
		try {
			execute()
		} finally {
			Thread.currentThread().name = oldName
		}
	}

	abstract fun execute()
}
