/*
 * Error handler that passes a throwable and a getCardConfigs prefix to LayoutUtils.appendAndLog.
 */
package card.config

import app.layout.solver.LayoutUtils

object GetCardConfigsErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LayoutUtils.appendAndLog(e, StringBuilder("getCardConfigs: error = "), "CardConfigurationManager")
    }
}
