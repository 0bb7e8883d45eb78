/*
 * Answers provider calls by method name. Only launcherConfigUpdateTime is handled, returning a
 * Bundle that holds the guide-shown time from BootGuideSettingUtil as a long. Any other method is
 * logged as an error and yields null.
 */
package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.BootGuideSettingUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.provider.IAssistantProviderProxy

class AssistantProviderProxy : IAssistantProviderProxy {
    companion object {
        private const val METHOD_LAUNCHER_CONFIG_UPDATE_TIME = "launcherConfigUpdateTime"
        private const val KEY_LAUNCHER_CONFIG_UPDATE_TIME = "launcher_config_update_time"
        private const val TAG = "AssistantProviderProxy"
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        DebugLog.logDebug(TAG, "call,method:$method")
        // Exact string match; callers get null rather than an empty Bundle for unknown methods.
        if (method == METHOD_LAUNCHER_CONFIG_UPDATE_TIME) {
            return Bundle().apply {
                putLong(KEY_LAUNCHER_CONFIG_UPDATE_TIME, BootGuideSettingUtil.guideShownTime)
            }
        }
        DebugLog.logError(TAG, "call error, method is not match!")
        return null
    }
}
