/*
 * Acts as the unfreeze callback handed to ServerChannel.initChannel. It checks for either freeze
 * feature, reads the package's freeze state for the current user, and calls unFreezePackage only
 * when that state equals 2.
 */
package com.oplus.pantanal.ums.cardservice.application.service

import android.content.Context
import com.heytap.addon.content.OplusFeatureConfigManager
import com.heytap.addon.content.pm.OplusPackageManager
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import unfreeze.ClientUnfreezeCallback
import app.pkginfo.UserHandleHelper

class ClientPackageUnfreezer(): ClientUnfreezeCallback {
    private val TAG = "UnfreezeClientUtil"
    /**
     * Returns true only when the package was in state 2 and unFreezePackage returned 0; a missing
     * feature, any other state, a nonzero result or any throwable all give false.
     */
    override fun unfreeze(context: Context, packageName: String): Boolean {
        DebugLog.logDebug(TAG, "unfreezeClientPackage() packageName $packageName")
        var unfreezeSuc = false
        try {
            if (!(OplusFeatureConfigManager.getInstance(context).hasFeature("oplus.software.pms_app_frozen")
                || OplusFeatureConfigManager.getInstance(context).hasFeature("oppo.appdisable.support"))) {
                DebugLog.logDebug(TAG, "unfreezeClientPackage() Sys no app_frozen feature")
            } else {
                val opm = OplusPackageManager(context)
                val myUserId = UserHandleHelper.myUserIdForQ()
                val freezeState = opm.getOplusFreezePackageState(packageName, myUserId)
                DebugLog.logDebug(TAG, "unfreezeClientPackage() getFreezePackageState: $freezeState, myUserId=$myUserId")
                // Any other state is left untouched and reported as false, not as success.
                if (freezeState != 2) {
                    DebugLog.logDebug(TAG, "unfreezeClientPackage() App not been frozen")
                } else {
                    val result = opm.unFreezePackage(packageName, myUserId, 1, 0, context.packageName)
                    DebugLog.logDebug(TAG, "unfreezeClientPackage() result: $result")
                    unfreezeSuc = (result == 0)
                }

            }
        } catch (e: Throwable) {
            DebugLog.logWarn(TAG, "unfreezeClientPackage() e:$e")
        }
        return unfreezeSuc
    }
}
