/*
 * Handles a config-request failure: logs the throwable under a "getConfigs onError" prefix, then
 * passes false to pollStatusSubject.
 */
package app.serverconfig

import com.oplus.ums.card.middle.serverconfig.ServerConfigManager
import logtools.ErrorLog

class ConfigErrorHandler(private val manager: ServerConfigManager) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorLog.appendAndLog(error, java.lang.StringBuilder("getConfigs onError : "), "ServerConfigManager")
        manager.pollStatusSubject.new__4(false)
    }
}
