/*
 * Error callback that logs a throwable from the package access observable under the
 * StaticCardProviderProxy tag.
 */
package card.seeding.callbacks

import errors.ErrorLogger
import format.StringBuilders

internal object StaticObservableErrorLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ErrorLogger.logError(
            e,
            StringBuilders.newBuilder("getPackageAccessStateChangeObservable: e = "),
            "StaticCardProviderProxy",
        )
        return
    }
}
