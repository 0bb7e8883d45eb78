/*
 * Runs after a boolean signal to re-establish a card. It looks up the stored config by card type
 * and, if one is found, converts it and passes it to realEstablishCard along with the captured
 * data.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.model.toDecisionCardConfig
import n8.Observable
import w8.Single
import java.util.concurrent.TimeUnit

class ConfigLookupLambda(private val service: CardServiceImpl, private val identify: CardIdentify, private val data: ByteArray) : Function1<Boolean, Observable> {
    /**
     * The Boolean argument is ignored, so the lookup runs whatever its value.
     */
    override fun invoke(it: Boolean): Observable {
        val baseCardConfig = service.cardRepositoryLazy.value.getCardConfig(identify.cardType)
        DebugLog.logDebugLazy("CardServiceImpl") { "$identify login succeed, restore establish card!" }
        return if (baseCardConfig != null) {
            val decisionCardConfig: DecisionCardConfig = baseCardConfig.toDecisionCardConfig()
            service.realEstablishCard(identify, data, decisionCardConfig)
        } else {
            DebugLog.logDebugLazy("CardServiceImpl", AwaitObservableNullConfigLogLambda(identify))
            // With no config found, it logs lazily and returns the Observable from Single.invalid
            // called with 5000 milliseconds.
            Single.invalid(5000L, TimeUnit.MILLISECONDS)
        }
    }
}
