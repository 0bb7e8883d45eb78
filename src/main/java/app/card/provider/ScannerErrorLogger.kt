/*
 * Logs failures while scanning app-local card configs through LayoutUtils.appendAndLog with a
 * fixed prefix.
 */
package app.card.provider

import app.layout.solver.LayoutUtils

internal object ScannerErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LayoutUtils.appendAndLog(
            throwable, StringBuilder("scanner getAppLocalCardConfigs: e = "),
            "StaticCardProviderProxy",
        )
    }
}
