/*
 * Runnable that adjusts a package's entry in FreezeManager.providerStates, creating the entry
 * first if needed, then updating its state and reference count. It does nothing before Android 13.
 * A new entry triggers CREATE. A CHANGE with no package follows when the count moves between 0 and
 * 1 or the strict flag disagrees with the stored state.
 */
package app.freeze

import app.util.ApplicationUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager

internal class PackageStateUpdateTask(
    private val freezeManager: FreezeManager,
    private val packageName: String,
    private val strict: Boolean,
    private val increase: Boolean
) : Runnable {
    override fun run() {
        if (ApplicationUtil.isAndroid13OrLater()) {
            var needNotify = false
            var uid: Int
            var targetAppState: Int
            if (!freezeManager.providerStates.keys.contains(this.packageName)) {
                if (ApplicationUtil.isAndroid13OrLater()) {
                    uid = freezeManager.getAppUidByPkg(this.packageName)
                } else {
                    uid = 1
                }
                // A lookup result of 1 means no uid was found, so the package is skipped.
                if (uid == 1) {
                    return
                }
                targetAppState = if (this.strict) 2 else 1
                freezeManager.providerStates.put(
                    this.packageName,
                    FreezeAppInfo(
                        uid,
                        targetAppState
                    )
                )
                freezeManager.dispatchAction(
                    FreezeAction.CREATE,
                    this.packageName,
                    freezeManager.providerStates.get(this.packageName)
                )
            }
            val appInfo = freezeManager.providerStates.get(this.packageName)
            if (appInfo != null) {
                val previousCount = appInfo.count
                DebugLog.debugLazy("FreezeManager", FreezeManager.BeforeUpdateLog(this.packageName, appInfo))
                // True when the stored state and strict disagree: state 2 with strict false, or
                // any other state with strict true. Example: state 2 with strict false gives true,
                // and the state becomes 1.
                val stateChanged =
                    (appInfo.state == 2) xor this.strict
                if (stateChanged) {
                    if (this.strict) {
                        targetAppState = 2
                    } else {
                        targetAppState = 1
                    }
                    appInfo.state = targetAppState
                }
                if (this.increase) {
                    // Only the step from 0 to 1 notifies; further increments do not.
                    if (previousCount == 0) {
                        needNotify = true
                    }
                    appInfo.count++
                } else {
                    // Only the step from 1 to 0 notifies; at count 0 a decrement is ignored, so
                    // the count never goes negative. Example: count 1 with increase false sets
                    // needNotify, the count becomes 0 and CHANGE is dispatched.
                    if (previousCount == 1) {
                        needNotify = true
                    }
                    if (appInfo.count > 0) {
                        appInfo.count--
                    }
                }
                DebugLog.debugLazy("FreezeManager", FreezeManager.AfterUpdateLog(this.packageName, appInfo))
                if (needNotify || stateChanged) {
                    freezeManager.dispatchAction(
                        FreezeAction.CHANGE,
                        null,
                        null
                    )
                }
                return
            }
            DebugLog.debugLazy("FreezeManager", FreezeManager.NoAppInfoLog(this.packageName))
        }
    }
}
