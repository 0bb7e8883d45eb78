/*
 * Logs a throwable's message at debug level under the RpkCachedScanner tag, leaving out its stack
 * trace.
 */
package card.config2

import app.log2.CardLog

internal object PackageAccessErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        CardLog.debug("RpkCachedScanner", "getPackageAccessStateChangeObservable: e = ${error.message}")
    }
}
