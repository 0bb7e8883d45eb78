/*
 * Card processor that returns null for every input. Its log message comes from one shared lambda,
 * so the text is built only if the logger invokes it.
 */
package card.service

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

/**
 * @description 建议卡片不缓存
 */
class AdviceCacheStrategy : CardDataProcessor {
    override fun processCard(perData: UIData): UIData? {
        DebugLog.logDebugLazy("AdviceStrategy", NoCacheMessageLambda.instance)
        return null
    }

    internal class NoCacheMessageLambda : Function0<String> {
        override fun invoke(): String {
            return "getData: no need to cache if it is advice card"
        }

        companion object {
            val instance = NoCacheMessageLambda()
        }
    }
}
