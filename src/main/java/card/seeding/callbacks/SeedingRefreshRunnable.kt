/*
 * Reloads the seeding provider's hidden-package set from the card ids that appChangeObserver
 * reports.
 */
package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import logging.AppLogger

internal class SeedingRefreshRunnable(
    private val provider: SeedingCardProviderProxy
) : Runnable {
    override fun run() {
        val packageNames = provider.appChangeObserver.getCardIds()
        AppLogger.debug(
            "SeedingCardProviderProxy",
            HidePackageCacheLogLambda(packageNames)
        )
        // Clearing before addAll makes the set mirror the new list exactly, dropping ids that are
        // no longer reported.
        provider.hiddenPackages.clear()
        provider.hiddenPackages.addAll(packageNames)
        return
    }
}
