/*
 * Handles locale change events. Entities are rebuilt and the proxy is notified only when the
 * locale changed and the cloud configs count as preset. Every event is logged with both flags.
 */
package fenlator

import app.log2.CardLog
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

import kotlin.jvm.internal.Lambda

class LocaleChangeSubscriber(val proxy: StaticCardProviderProxy): Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(hasChanged: Boolean) {
        // preset when the first cloud config comes from data source 1
        val isPreset = when {
            // An empty cloud list counts as not preset, and this check also keeps the index lookup
            // below from failing.
            proxy.cloudConfigs.isEmpty() -> false
            else -> proxy.cloudConfigs[0].dataSource == 1
        }
        CardLog.info("StaticCardProviderProxy", "subscribeLocaleChange, changed:" + hasChanged + ", isPreset:" + isPreset)
        if (hasChanged && isPreset) {
            CardLog.info("StaticCardProviderProxy", "from subscribeLocaleChange")
            proxy.notifyDataChange(proxy.createEntities(proxy.appLocalConfigs.toMutableList(), proxy.cloudConfigs.toMutableList()))
        }
    }
}
