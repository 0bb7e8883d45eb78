/*
 * Reacts to server configuration changes by reloading the card request settings in the repository.
 * Each recognized key starts its own coroutine on a new scope built from jc.implements__2.if__4.
 * When both keys arrive in one change, two independent reloads therefore run with no ordering
 * between them.
 */
package card

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardReqConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.serverconfig.ConfigChangeListener

class CardConfigChangeListener(private val repository: CardReqConfigRepository) : ConfigChangeListener {
    override fun onConfigChanged(changedKeys: MutableList<String?>) {
        repository.let {
            DebugLog.logDebug("CardReqConfigRepository", "change $changedKeys")
            // Keys are matched as exact strings, so a key with a different prefix or casing
            // triggers nothing.
            if (changedKeys.contains("cardReqConfig\$packagesPermission")) {
                CoroutineScope(jc.implements__2.if__4).launch {
                    // Any failure during the reload is logged and swallowed, so the previous
                    // permission value stays in place.
                    try {
                        // 更新权限配置
                        it.packagesPermission = it.loadPackagesPermissionConfig()
                    } catch (e: Throwable) {
                        DebugLog.logError("CardReqConfigRepository", "getPackagesPermissionConfig $e")
                    }
                }
            }

            if (changedKeys.contains("cardReqConfig\$cardSubscriptionExtra")) {
                CoroutineScope(jc.implements__2.if__4).launch {
                    // As with permissions, a failed load leaves the old subscription config
                    // untouched.
                    try {
                        // 更新卡片订阅配置
                        it.cardSubscriptionConfig = it.loadCardSubscriptionConfig()
                    } catch (e: Throwable) {
                        DebugLog.logError("CardReqConfigRepository", "updateCardSubscriptionConfig $e")
                    }
                }
            }
        }
    }
}
