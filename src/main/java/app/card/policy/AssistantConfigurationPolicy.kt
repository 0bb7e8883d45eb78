/*
 * Decides whether a card configuration is valid on the assistant screen, using a boolean read from
 * the metadata of the installed assistant package. The result is cached in
 * supportExceptionService. isValidCard loads it only while it is still null, but observe reloads
 * it each time before handing off to the base class, so each observation start sees the current
 * package metadata. When the flag is true every config is accepted; otherwise the decision falls
 * to isCardMaintainNull.
 */
package app.card.policy

import android.content.pm.PackageManager
import card.repository.ExceptionLogger
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import com.oplus.ums.card.configuration.CardConfig

class AssistantConfigurationPolicy : CardConfigurationPolicy() {

    override val tag2 = "AssistantConfigurationPolicy"

    // 异常扫描服务是否支持异常卡片判断
    var supportExceptionService: Boolean? = null

    override fun isValidCard(config: CardConfig?): Boolean {
        if (supportExceptionService == null) {
            loadSupportFlag()
        }
        val isSupportExceptionService = supportExceptionService
        DebugLog.logDebug(
            "AssistantConfigurationPolicy",
            "getIsSupportExceptionServiceHandling, isSupportExceptionService=$isSupportExceptionService"
        )
        if (isSupportExceptionService == true) {
            return true
        }
        // Reached when the flag is false, including when loading it failed.
        return isCardMaintainNull(config)
    }

    override fun observe(observeResStr: String, bs: ByteArray?, callback: (ByteArray) -> Unit) {
        loadSupportFlag()
        super.observe(observeResStr, bs, callback)
    }

    fun loadSupportFlag() {
        var isSupportExceptionService = false
        try {
            val packageName = "com.coloros.assistantscreen"
            val flags = PackageManager.GET_META_DATA
            val applicationInfo = context.packageManager.getApplicationInfo(packageName, flags)
            // A missing key yields false; a null metaData bundle throws and is caught below, also
            // leaving false.
            isSupportExceptionService = applicationInfo.metaData.getBoolean("isSupportExceptionService")
        } catch (t: Throwable) {
            ExceptionLogger.logException(
                t,
                StringBuilder().append("isSupportExceptionServiceHandling, packageName=")
                    .append("com.coloros.assistantscreen").append(' '),
                "Constant"
            )
        }
        DebugLog.logInfo(
            "Constant",
            "isSupportExceptionServiceHandling:$isSupportExceptionService, packageName=com.coloros.assistantscreen"
        )
        supportExceptionService = isSupportExceptionService
    }
}
