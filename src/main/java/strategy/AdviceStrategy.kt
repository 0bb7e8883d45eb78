/*
 * Implements CardDataProcessor for advice cards by logging a lazily built debug message and
 * returning null for every input instead of the card data.
 */
package strategy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import card.service.CardDataProcessor
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

/**
 * 建议卡的缓存策略
 */
class AdviceStrategy : CardDataProcessor {

    override fun processCard(perData: UIData): UIData? {
        DebugLog.logDebugLazy("AdviceStrategy") {
            "getData: no need to cache if it is advice card"
        }
        return null
    }

}
