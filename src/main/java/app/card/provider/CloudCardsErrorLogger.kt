/*
 * Logs cloud card subscription failures by passing the throwable and a prefix to
 * LayoutUtils.appendAndLog.
 */
package app.card.provider

import app.layout.solver.LayoutUtils

internal object CloudCardsErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LayoutUtils.appendAndLog(
            throwable, StringBuilder("subscribeCloudCardConfigs e = "),
            "StaticCardProviderProxy",
        )
    }
}
