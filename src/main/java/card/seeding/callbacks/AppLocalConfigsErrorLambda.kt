/*
 * Error callback that logs a throwable from fetching app-local card configs under the
 * DraneMexCardProviderProxy tag.
 */
package card.seeding.callbacks

import errors.ErrorLogger
import format.StringBuilders

internal object AppLocalConfigsErrorLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ErrorLogger.logError(
            e,
            StringBuilders.newBuilder("scanner getAppLocalCardConfigs: e = "),
            "DraneMexCardProviderProxy"
        )
        return
    }
}
