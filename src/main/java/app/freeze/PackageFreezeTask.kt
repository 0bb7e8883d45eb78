/*
 * Runnable that registers or refreshes a package's freeze entry in FreezeManager.providerStates
 * and dispatches CREATE for it. A package without an entry gets its uid looked up and a new entry,
 * while an existing entry is only updated while its count is zero.
 */
package app.freeze

import app.util.ApplicationUtil
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager

internal class PackageFreezeTask(
    private val freezeManager: FreezeManager,
    private val packageName: String,
    private val strict: Boolean
) : Runnable {
    override fun run() {
        val action = FreezeAction.CREATE
        // 1 serves as the no-uid marker, so an entry whose uid is 1 is handled like a missing one
        // and replaced.
        var uid = 1
        val appInfo = freezeManager.providerStates.get(this.packageName)
        if (appInfo != null) {
            uid = appInfo.uid
        }
        val countInfo = freezeManager.providerStates.get(this.packageName)
        val count: Int
        if (countInfo != null) {
            count = countInfo.count
        } else {
            count = 0
        }
        var targetAppState: Int
        // Before Android 13 no lookup is done, so a package without an entry is skipped.
        if (uid == 1) {
            if (ApplicationUtil.isAndroid13OrLater()) {
                uid = freezeManager.getAppUidByPkg(this.packageName)
            }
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
                action,
                this.packageName,
                freezeManager.providerStates.get(this.packageName)
            )
            return
        }
        // A non-zero count leaves the entry untouched and dispatches nothing. Example: count 0
        // with strict true sets state 2 and dispatches CREATE with the existing entry object.
        if (count == 0) {
            val appInfo = freezeManager.providerStates.get(this.packageName)
            if (appInfo != null) {
                if (this.strict) {
                    targetAppState = 2
                } else {
                    targetAppState = 1
                }
                appInfo.state = targetAppState
            } else {
                return
            }
            freezeManager.dispatchAction(
                action,
                this.packageName,
                appInfo
            )
        }
    }
}
