/*
 * Logs a throwable with the "RxJavaPlugins setErrorHandler failed: " prefix under the RxJavaUtils
 * tag, without rethrowing it.
 */
package app.util

import app.logging.ErrorLogger

object RxErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ErrorLogger.log(
            throwable,
            StringBuilder("RxJavaPlugins setErrorHandler failed: "),
            "RxJavaUtils"
        )
    }
}
