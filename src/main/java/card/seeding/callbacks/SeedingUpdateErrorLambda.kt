/*
 * Error callback that logs a throwable under the SeedingCardProviderProxy tag with a fixed
 * update-error message.
 */
package card.seeding.callbacks

import logging.AppLogger

internal object SeedingUpdateErrorLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error(
            "SeedingCardProviderProxy",
            "updateLocalSeedingCardConfig error",
            e
        )
        return
    }
}
