/*
 * Card processor that returns the given UIData unchanged for every card, logging one debug line on
 * each call.
 */
package card.service

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

class PassThroughStrategy : CardDataProcessor {
    override fun processCard(perData: UIData): UIData? {
        DebugLog.logDebug("CommonStrategy", "return ui data no need to filter")
        return perData
    }
}
