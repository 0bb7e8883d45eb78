/*
 * Probes the platform for package-hiding support and reads whether hiding is switched on.
 * supportsHiddenPackages runs a reflection check once, on first read, and caches the result.
 * isHiddenPackageEnabled asks the access control manager on every call and returns false when the
 * call throws.
 */
package com.oplus.ums.card.common.observer

import com.oplus.app.OPlusAccessControlManager
import app.log2.CardLog

private const val TAG = "AccessControlUtils"

object AccessControlUtils {
    /**
     * 检查是否支持隐藏包功能
     *
     */
    val supportsHiddenPackages: Boolean by lazy {
        val support = try {
            // Support counts as present only if the observer interface loads and declares a nested
            // class whose simple name is Stub.
            Class.forName("com.oplus.app.IOplusAccessControlObserver").declaredClasses.any {
                it.simpleName == "Stub"
            }
        } catch (e: Throwable) {
            CardLog.error(TAG, "cannot find class: com.oplus.app.IOplusAccessControlObserver.Stub")
            false
        }
        CardLog.info(TAG, "isSupportHiddenPackages: $support")
        support
    }

    /**
     * 是否打开了隐藏包名功能
     *
     */
    @JvmStatic
    fun isHiddenPackageEnabled(): Boolean {
        // Nothing is cached here, so each call reflects the current user's setting at that moment.
        return runCatching {
            OPlusAccessControlManager.getInstance()
                .getAccessControlEnabled(
                    "type_hide",
                    OPlusAccessControlManager.USER_CURRENT
                )
        }.onFailure { e ->
            CardLog.error(TAG, "init hidden package enable error:${e.message}")
        }.getOrElse { false }
    }
}
