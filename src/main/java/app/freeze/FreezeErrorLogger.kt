/*
 * Sends a Throwable to ExceptionLogger with a fixed message prefix and the "FreezeManager" tag.
 */
package app.freeze

import card.repository.ExceptionLogger

internal object FreezeErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        ExceptionLogger.log(
            e,
            StringBuilder().append("getPackageAccessStateChangeObservable: e = "),
            "FreezeManager",
        )
    }
}
