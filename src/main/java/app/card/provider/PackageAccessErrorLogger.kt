/*
 * Logs package access state subscription failures by handing the throwable and a prefix to
 * LayoutUtils.appendAndLog.
 */
package app.card.provider

import app.layout.solver.LayoutUtils

internal object PackageAccessErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LayoutUtils.appendAndLog(
            throwable, StringBuilder("getPackageAccessStateChangeObservable: e = "),
            "StaticCardProviderProxy"
        )
    }
}
