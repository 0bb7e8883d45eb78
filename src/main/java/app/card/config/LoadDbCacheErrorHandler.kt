/*
 * Error callback for the database cache load that logs the throwable with a
 * "loadCardConfigDBCache: e = " prefix under the CardConfigRepository tag.
 */
package app.card.config

import app.layout.solver.LayoutUtils

object LoadDbCacheErrorHandler : (Throwable) -> Unit {

    override fun invoke(arg: Throwable) {
        LayoutUtils.appendAndLog(
            arg,
            StringBuilder("loadCardConfigDBCache: e = "),
            "CardConfigRepository"
        )
    }
}
