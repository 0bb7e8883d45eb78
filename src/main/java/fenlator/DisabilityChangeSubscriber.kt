/*
 * Reacts to card disability change events by logging the received flag lazily. Only when the flag
 * is true does it rebuild entities from copies of the proxy's app-local and cloud configs and
 * notify the proxy.
 */
package fenlator

import app.log2.CardLog
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

import kotlin.jvm.internal.Lambda

class DisabilityChangeSubscriber(val proxy: StaticCardProviderProxy): Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        CardLog.logLazy("StaticCardProviderProxy", DisabilityChangeResultLog(result))
        if (result) {
            CardLog.info("StaticCardProviderProxy", "from subscribeCardDisabilityChangeObservable")
            proxy.notifyDataChange(proxy.createEntities(proxy.appLocalConfigs.toMutableList(), proxy.cloudConfigs.toMutableList()))
        }
    }
}
