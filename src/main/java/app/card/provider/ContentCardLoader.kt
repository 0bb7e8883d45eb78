/*
 * Runnable that loads category-3 card configs for the content card provider. Cloud configs of that
 * category go to updateAndNotify when any exist. Otherwise the card service's preset configs,
 * narrowed to category 3, are passed instead, and the fallback is logged.
 */
package app.card.provider

import app.limit.Logger2
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.ContentCardProviderProxy

class ContentCardLoader(private val proxy: ContentCardProviderProxy) : Runnable {
    override fun run() {
        val cloudCardConfig: List<RawCardConfigPO> =
            CloudCardConfigTableAdapter.getCloudCardConfigByCategory(3)
        if (cloudCardConfig.isEmpty()) {
            val cardConfigs: List<*> = (proxy.cardService.value.presetCardConfigs)
            val presetCardConfig: List<RawCardConfigPO> = arrayListOf<RawCardConfigPO>().also {
                // Null presets and other categories are skipped; a non-null entry that is not a
                // RawCardConfigPO makes the cast throw.
                cardConfigs.forEach { configs ->
                    val po = configs as RawCardConfigPO?
                    if (po != null && po.category == 3) {
                        it.add(po)
                    }
                }
            }
            Logger2.i("ContentCardProviderProxy", "loadCacheOrPreset, cloud cache is empty")
            proxy.updateAndNotify(presetCardConfig)
        } else {
            proxy.updateAndNotify(cloudCardConfig)
        }
    }
}
