/*
 * Runnable that does one of two jobs. For type 0 it loads category-1 card configs for a card
 * provider proxy. Cloud configs of that category go to updateAndNotify when any exist; otherwise
 * the proxy's preset configs, narrowed to category 1, are passed instead. For any other type it
 * pauses a poll executor when no poll was requested.
 */
package app.card.provider

import app.limit.Logger2
import app.poll.PollTaskExecutor
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy

/**
 * Type 0 expects target to be a DraneMexCardProviderProxy; any other type expects a
 * PollTaskExecutor. A mismatched pair fails the cast.
 */
class CardCacheLoader(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val proxy: DraneMexCardProviderProxy = target as DraneMexCardProviderProxy
                val cloudCardConfig: List<RawCardConfigPO> = CloudCardConfigTableAdapter.getCloudCardConfigByCategory(
                    1
                )
                // 若为空，则加载预置本地卡片
                if (cloudCardConfig.isEmpty()) {
                    // Null presets and other categories are skipped, so the list passed on may be
                    // empty; a non-null entry that is not a RawCardConfigPO makes the cast throw.
                    val cardConfigs: List<*> = proxy.configService.value.presetCardConfigs
                    val presetCardConfig: List<RawCardConfigPO> = arrayListOf<RawCardConfigPO>().also {
                        cardConfigs.forEach { configs ->
                            val po = configs as RawCardConfigPO?
                            if (po != null && po.category == 1) {
                                it.add(po)
                            }
                        }
                    }
                    Logger2.i("DraneMexCardProviderProxy", "loadCacheOrPreset, cloud cache is empty")
                    proxy.updateAndNotify(presetCardConfig)
                } else {
                    proxy.updateAndNotify(cloudCardConfig)
                }
            }
            else -> {
                val pollTaskExecutor = target as PollTaskExecutor
                // onPollPaused runs only while pollRequested is false; a pending request leaves
                // the executor untouched.
                if (!pollTaskExecutor.pollRequested.get()) {
                    pollTaskExecutor.onPollPaused()
                }
            }
        }
    }
}
