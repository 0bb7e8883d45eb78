/*
 * Runnable that, for any mode other than 0, casts its target to ApplicationStateChangeMonitor,
 * asks the DraneMexUtils service for the app version of the monitor's context, stores it in the
 * monitor's engineVersion field and logs the stored value.
 */
package app.room.support

import app.callbacks.ApplicationStateChangeMonitor
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.DraneMexUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

class EngineVersionUpdater(
    val target: Any?,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                checkNotNull(target)
                // This mode has no owner instance left and always fails.
                throw NullPointerException()
            }
            else -> {
                val disposer = target as ApplicationStateChangeMonitor
                // Holding the monitor's lock makes reading context and writing engineVersion
                // exclusive against any other code that synchronizes on the same lock.
                synchronized(disposer.lock) {
                    val context = disposer.context
                    val draneMexService = DraneMexUtils.draneMexService
                    // With no service available the version falls back to -1, so engineVersion is
                    // set on every run of this branch.
                    disposer.engineVersion = draneMexService?.getAppVersion(context) ?: -1
                    DebugLog.logDebug(
                        "ApplicationStateChangeMonitor",
                        "initEngineVersion,current engine version is: ${disposer.engineVersion}"
                    )
                }
            }
        }
    }
}
