/*
 * Error callback that only logs the throwable's message under the Scanner tag.
 */
package app.card.config2

import app.limit.Logger2

object PackageAccessErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.debug("Scanner", "getPackageAccessStateChangeObservable: e = ${e.message}")
    }
}
