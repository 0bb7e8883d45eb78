/*
 * Implements CardDataProcessor by logging a debug line and returning the same UIData instance
 * unchanged for every input.
 */
package strategy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import card.service.CardDataProcessor
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

/**
 * 通用的缓存策略，不进行数据过滤
 */
class CommonStrategy : CardDataProcessor {

    override fun processCard(perData: UIData): UIData {
        DebugLog.logDebug("CommonStrategy", "return ui data no need to filter")
        return perData
    }
}
