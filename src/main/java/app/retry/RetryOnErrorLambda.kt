/*
 * An error callback that ignores the throwable and asks the controller to retry, passing
 * pendingSignal, which is always null.
 */
package app.retry

class RetryOnErrorLambda(
    val controller: RetryController
) : (Throwable) -> Unit {
    val pendingSignal: Any? = null

    override fun invoke(error: Throwable) {
        controller.retry(pendingSignal)
    }
}
