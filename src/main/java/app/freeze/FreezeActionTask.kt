/*
 * Runnable that keeps a per-package freeze record in the manager's appFreezeInfos map in step with
 * one freeze request and one reference-count change. A package with no record first gets one built
 * from its uid lookup and announced with ON_CREATE. The task then aligns the record's update type
 * (2 frozen, 1 not frozen) and moves its count up or down. It sends one ON_REMOVE refresh when
 * either the state or the zero/non-zero status of the count changed.
 */
package app.freeze

import app.cardservice.utils.ApplicationUtil
import app.util.PackageNameSanitizer
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager

/**
 * @Purpose : freeze action task
 */
class FreezeActionTask(
    private val freezeManager: FreezeManager,

    private val pkg: String,

    private val freeze: Boolean,

    private val increase: Boolean,
) : Runnable {
    override fun run() {
        if (ApplicationUtil.isAndroid13OrLater()) {
            /* 1: not frozen 2: frozen */
            if (!freezeManager.appFreezeInfos.keys.contains(pkg)) {
                // The lookup result of 1 is treated as "no uid", and the task then stops without
                // creating a record.
                val uid = if (ApplicationUtil.isAndroid13OrLater()) {
                    freezeManager.getAppUidByPkg(pkg)
                } else {
                    1
                }
                if (uid == 1) {
                    return
                }
                // The new record starts in the requested state, so needFreeze below comes out
                // false for it.
                freezeManager.appFreezeInfos[pkg] = AppFreezeCardInfo(uid, if (freeze) 2 else 1)
                freezeManager.handleFreezeAction(FreezeAction.ON_CREATE, pkg, freezeManager.appFreezeInfos[pkg])
            }
            freezeManager.appFreezeInfos[pkg]?.also {
                val realFreeze = it.updateType == 2
                // Example: freeze=true and the record holds updateType 1, so realFreeze is false
                // and needFreeze is true, which rewrites the type to 2.
                val needFreeze = freeze.xor(realFreeze)
                if (needFreeze) {
                    it.updateType = if (freeze) 2 else 1
                }
                val curCount: Int = it.count
                var change = false
                if (increase) {
                    // Only the 0→1 step sets change; going from 1 to 2 leaves it false.
                    if (curCount == 0) {
                        change = true
                    }
                    it.count += 1
                } else {
                    // The 1→0 step sets change. At count 0 a decrease neither lowers the count nor
                    // sets change, so the count never goes negative.
                    if (curCount == 1) {
                        change = true
                    }
                    if (curCount > 0) {
                        it.count -= 1
                    }
                }
                // refresh freeze when the freeze state changed or the count crossed zero
                if (change || needFreeze) {
                    // ON_REMOVE carries no package or record, unlike ON_CREATE.
                    freezeManager.handleFreezeAction(FreezeAction.ON_REMOVE, null, null)
                }
            } ?: DebugLog.logWarn("FreezeManager", "runFreezeAction: ${PackageNameSanitizer.sanitize(pkg)} is empty, cannot find, should not happen!")
        }
    }
}
