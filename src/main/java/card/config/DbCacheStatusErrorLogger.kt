/*
 * Error handler that passes a throwable and a getCardConfigDbCacheStatus prefix to
 * LayoutUtils.appendAndLog.
 */
package card.config

import app.layout.solver.LayoutUtils

object DbCacheStatusErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LayoutUtils.appendAndLog(e, StringBuilder("getCardConfigDbCacheStatus: error = "), "CardConfigurationManager")
    }
}
