package app.threading

/**
 * A [Runnable] that invokes a no-argument lambda.
 * @param action lambda to be run
 */
internal class ActionRunnable(private val action: () -> Unit) : Runnable {
	/**
	 * Exceptions thrown by action propagate to the caller of run.
	 */
	override fun run() {
		action()
	}
}
