/*
 * Reacts to card disability change signals for the static card provider. A true result rebuilds
 * the merged list from the app-local and cloud caches via createEntities and sends it to
 * notifyDataChange; false is only logged.
 */
package app.card.provider

import app.limit.Logger2
import app.widget.CollectionUtils2
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

internal class DisabilityChangeHandler(private val proxy: StaticCardProviderProxy) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        Logger2.d("StaticCardProviderProxy", "subscribeCardDisabilityChangeObservable on Receive: result = $result")
        if (result) {
            val mergeCardConfigs: List<RawCardConfigPO> = proxy.createEntities(
                CollectionUtils2.copyList(proxy.appLocalConfigs).toMutableList(),
                CollectionUtils2.copyList(proxy.cloudConfigs).toMutableList()
            )
            proxy.notifyDataChange(mergeCardConfigs)
        }
    }
}
