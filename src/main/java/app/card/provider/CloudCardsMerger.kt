/*
 * Handles cloud config emissions for the static card provider. It logs their count and types and
 * fills the proxy's cloud cache. It then merges app-local and cloud configs through createEntities
 * and notifies.
 */
package app.card.provider

import app.card.service.CardTypeCollector
import app.limit.Logger2
import app.widget.CollectionUtils2
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

/**
 * 云端卡片订阅处理类
 *
 * 功能：
 * 1. 处理云端卡片配置数据
 * 2. 合并云端与本地卡片配置
 * 3. 处理数据变化通知
 *
 */
internal class CloudCardsMerger(private val proxy: StaticCardProviderProxy) : (List<RawCardConfigPO>) -> Unit {
    override fun invoke(cloudCardConfigs: List<RawCardConfigPO>) {
        val types = ArrayList<Int>(cloudCardConfigs.size)
        for (po in cloudCardConfigs) {
            CardTypeCollector.collectType(po, types)
        }
        Logger2.i("StaticCardProviderProxy",
            "subscribeAppLocalCardConfigs: cloud card configs size = " +
                    "${cloudCardConfigs.size}, type = " +
                    "$types")

        // Only the first non-empty emission is kept: once cloudConfigs holds entries, later
        // emissions are logged but not stored, and the merge reuses the cached list.
        if (proxy.cloudConfigs.isEmpty()) {
            proxy.cloudConfigs.addAll(cloudCardConfigs)
        }
        // 合并本地与已缓存的卡片配置
        val mergeCardConfigs: List<RawCardConfigPO> = proxy.createEntities(
            CollectionUtils2.copyList(proxy.appLocalConfigs).toMutableList(),
            CollectionUtils2.copyList(proxy.cloudConfigs).toMutableList()
        )
        // Notification happens on every emission, even when the cloud cache was left unchanged.
        proxy.notifyDataChange(mergeCardConfigs)
    }
}
