/*
 * Reloads cached card request settings in the repository when the server configuration keys behind
 * them change. Each matching key starts its own IO coroutine, which fetches one setting and writes
 * it into a repository field, so the two reloads run independently and in no fixed order.
 */
package card.display

import app.view.WidgetUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardReqConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import serverconfig.AuthKeyListener

/**
 * 数据变化监听器
 *  监听卡片请求相关配置变化
 */
class CardReqConfigChangeListener(
    private val repository: CardReqConfigRepository
) : AuthKeyListener {
    override fun onKeyListChanged(keys: List<String>) {
        DebugLog.logDebug("CardReqConfigRepository", "change $keys")
        // The "keys?." call with "== true" treats a null list as no match. The key is the literal
        // text with an escaped dollar sign.
        if (keys?.contains("cardReqConfig\$packagesPermission") == true) {
            WidgetUtils.wrap(
                Dispatchers.IO
            ).launch {
                // If the fetch throws, the assignment is skipped, so the field keeps its previous
                // value and only the error is logged.
                runCatching {
                    repository.packagesPermissionConfig = repository.getPackagesPermissionConfig()
                }.exceptionOrNull()?.let {
                    DebugLog.logError(
                        "CardReqConfigRepository",
                        "getPackagesPermissionConfig $it"
                    )
                }
            }
        }

        // This check is independent of the first one, so a list holding both keys triggers both
        // reloads.
        if (keys?.contains("cardReqConfig\$cardSubscriptionExtra") == true) {
            WidgetUtils.wrap(
                Dispatchers.IO
            ).launch {
                runCatching {
                    repository.cardSubscriptionConfig = repository.getCardSubscriptionConfig()
                }.exceptionOrNull()?.let {
                    DebugLog.logError(
                        "CardReqConfigRepository",
                        "updateCardSubscriptionConfig $it"
                    )
                }
            }
        }
    }

}
