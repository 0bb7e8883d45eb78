/*
 * Runnable that applies a freeze or unfreeze request to one package's record in appFreezeInfos and
 * announces it with ON_CREATE. Unknown packages get a new record only if their uid can be
 * resolved. A known package has its update type rewritten only while its count is 0.
 */
package app.freeze

import app.cardservice.utils.ApplicationUtil
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager

/**
 * @Purpose : freeze apply task
 */
class FreezeApplyTask(
    private val freezeManager: FreezeManager,

    private val pkg: String,

    private val enable: Boolean,

    ) : Runnable {
    override fun run() {
        val action = FreezeAction.ON_CREATE
        // A missing record yields uid 1, which this task reads as "not recorded yet".
        var uid = freezeManager.appFreezeInfos[pkg]?.uid ?: 1
        val count = freezeManager.appFreezeInfos[pkg]?.count ?: 0
        if (uid == 1) {
            // pkg not recorded yet, look up its uid
            if (ApplicationUtil.isAndroid13OrLater()) {
                uid = freezeManager.getAppUidByPkg(pkg)
            }
            // If the lookup still gives 1, nothing is stored and no action is sent.
            if (uid != 1) {
                freezeManager.appFreezeInfos[pkg] = AppFreezeCardInfo(uid, if (enable) 2 else 1)
                freezeManager.handleFreezeAction(action, pkg, freezeManager.appFreezeInfos[pkg])
            }
        } else if (count == 0) {
            // The count==0 branch runs only for known packages, so a record with a non-zero count
            // keeps its current update type.
            freezeManager.appFreezeInfos[pkg]?.also {
                it.updateType = if (enable) 2 else 1
            }?.run {
                freezeManager.handleFreezeAction(action, pkg, this)
            }
        }
    }
}
