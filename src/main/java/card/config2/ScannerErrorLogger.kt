/*
 * Error callback that logs only the throwable's message, not its stack trace, under a fixed tag; a
 * single shared instance is provided.
 */
package card.config2

import app.log2.CardLog

internal class ScannerErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        CardLog.debugChunked(
            "CachedScanner",
            "getPackageAccessStateChangeObservable: e = ${e.message}")
    }

    companion object {
        val instance = ScannerErrorLogger()
    }
}
