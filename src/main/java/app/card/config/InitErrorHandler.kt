/*
 * Error callback for repository init that logs the throwable through LayoutUtils with an "init: e
 * = " prefix under the CardConfigRepository tag.
 */
package app.card.config

import app.layout.solver.LayoutUtils

object InitErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LayoutUtils.appendAndLog(
            throwable,
            StringBuilder("init: e = "),
            "CardConfigRepository"
        )
    }
}
