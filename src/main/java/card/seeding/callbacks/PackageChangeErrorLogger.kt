package card.seeding.callbacks

import logging.AppLogger

/**
 * Logs errors of the package change subscription.
 */
object PackageChangeErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs the error. The handler does not rethrow it.
     */
    override fun invoke(e: Throwable) {
        AppLogger.error(
            "SeedingCardProviderProxy",
            "subscribePackageChangeObservable",
            e
        )
    }
}
