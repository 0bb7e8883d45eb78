/*
 * Error handler that passes a throwable and a monitorAuthSwitchChange prefix to
 * LayoutUtils.appendAndLog.
 */
package card.config

import app.layout.solver.LayoutUtils

object AuthSwitchErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LayoutUtils.appendAndLog(e, StringBuilder("monitorAuthSwitchChange: error = "), "CardConfigurationManager")
    }
}
