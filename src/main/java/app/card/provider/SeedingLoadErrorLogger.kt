/*
 * Logs seeding card config load failures through LayoutUtils.appendAndLog with a fixed message
 * prefix.
 */
package app.card.provider

import app.layout.solver.LayoutUtils

internal object SeedingLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LayoutUtils.appendAndLog(
            e, StringBuilder("loadSeedingCardConfigs: e = "), "SeedingCardProviderProxy",
        )
    }
}
