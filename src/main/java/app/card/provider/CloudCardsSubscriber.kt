/*
 * Processes each cloud config result for the static card provider. A success with data is filtered
 * through proxy.isValid and compared with the cached cardConfigs. If the elements differ, packages
 * owning newly added card types that the latest local scan lacks are scanned, and the cache is
 * replaced. When local configs exist, a merged list then goes to notifyDataChange. Any other
 * result is only logged.
 */
package app.card.provider

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import app.card.service.CardTypeCollector
import app.compat.CollectionUtils
import app.limit.Logger2
import app.widget.CollectionUtils2
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import app.compat.StringMaskUtils

/**
 * 云端卡片订阅处理类
 *
 * 功能：
 * 1. 处理云端卡片配置数据
 * 2. 更新基础配置缓存
 * 3. 合并云端与本地卡片配置
 * 4. 处理数据变化通知
 *
 */
internal class CloudCardsSubscriber(private val proxy: StaticCardProviderProxy) :
    (CardResult<List<RawCardConfigPO>>) -> Unit {
    override fun invoke(result: CardResult<List<RawCardConfigPO>>) {
        if (result.isSuccessWithData()) {
            // The cast relies on isSuccessWithData meaning the result is a CardResult.Success;
            // otherwise it throws.
            val originalCardConfigs: List<RawCardConfigPO> = (result as CardResult.Success).data.filter {
                proxy.isValid(it)
            }
            val logTypes = ArrayList<Int>(originalCardConfigs.size)
            for (po in originalCardConfigs) {
                CardTypeCollector.collectType(po, logTypes)
            }
            Logger2.i(
                "StaticCardProviderProxy",
                "subscribeCloudCardConfigs: cloud size = ${originalCardConfigs.size}, " +
                    "type = $logTypes",
            )

            // A matching element set skips scanning, cache replacement and notification entirely.
            if (!CollectionUtils.haveSameElements(originalCardConfigs, proxy.cardConfigs)) {
                // 对云端新增卡片类型所在的包触发扫描
                val typeToPackage = HashMap<Int, String>()
                // When several configs share a type, the package of the last one wins.
                for (po in originalCardConfigs) {
                    typeToPackage[po.type] = po.packageName
                }
                val cloudTypes = ArrayList<Int>(originalCardConfigs.size)
                for (po in originalCardConfigs) {
                    CardTypeCollector.collectType(po, cloudTypes)
                }
                // This is the proxy's own list, not a snapshot, so cachedTypes must be collected
                // before the cache is cleared below.
                val cachedConfigs = proxy.cardConfigs
                val cachedTypes = ArrayList<Int>(cachedConfigs.size)
                for (po in cachedConfigs) {
                    CardTypeCollector.collectType(po, cachedTypes)
                }
                // Scanning goes ahead only if CollectionUtils.difference of cloud types against
                // cached types yields something.
                val addedTypes = CollectionUtils.difference(cloudTypes, cachedTypes)
                if (addedTypes.isNotEmpty()) {
                    // A null latest scan result is treated as an empty type list when filtering
                    // the scan candidates.
                    val scannedConfigs: List<RawCardConfigPO>? = proxy.localScanResult.latest()
                    val scannedTypes: List<Int> = if (scannedConfigs != null) {
                        val types = ArrayList<Int>(scannedConfigs.size)
                        for (po in scannedConfigs) {
                            CardTypeCollector.collectType(po, types)
                        }
                        types
                    } else {
                        emptyList()
                    }
                    val scanTypes = CollectionUtils.difference(addedTypes, scannedTypes)
                    if (scanTypes.isNotEmpty()) {
                        // A type with no entry in typeToPackage maps to an empty package name; the
                        // resulting names pass through CollectionUtils2.distinct before scanning.
                        val scanPackages: List<String> = CollectionUtils2.distinct(
                            scanTypes.map { typeToPackage.getOrDefault(it.toInt(), "") }
                        )
                        Logger2.d(
                            "StaticCardProviderProxy",
                            "invokeScanIfCloudCardConfigsUpdated: scan = ${scanPackages.map { StringMaskUtils.mask(it) }}",
                        )
                        proxy.cardScanner().scan(scanPackages)
                    }
                }

                // 更新基础缓存
                val updateTypes = ArrayList<Int>(originalCardConfigs.size)
                for (po in originalCardConfigs) {
                    CardTypeCollector.collectType(po, updateTypes)
                }
                Logger2.d("StaticCardProviderProxy", "updateBaseCacheBlock: type = $updateTypes")
                // The cache is replaced only after the scan decision; clearing it first would
                // empty cachedTypes and make every cloud type look newly added.
                proxy.cardConfigs.clear()
                proxy.cardConfigs.addAll(originalCardConfigs)
                // 本地缓存非空，则进行缓存合并和动态通知
                if (proxy.localCardConfigs.isNotEmpty()) {
                    // 合并本地与已缓存的卡片配置
                    val mergeCardConfigs: List<RawCardConfigPO> = proxy.mergeCardConfigs(
                        CollectionUtils2.copyList(proxy.localCardConfigs),
                        CollectionUtils2.copyList(proxy.cardConfigs),
                    )
                    // With no local configs, the cache is updated silently and no notification is
                    // sent.
                    proxy.notifyDataChange(mergeCardConfigs)
                }
            }
        } else {
            // Failures and successes without data are only logged and leave every cache unchanged.
            Logger2.d("StaticCardProviderProxy", "subscribeCloudCardConfigs cloudCardConfigsResult = $result")
        }
    }
}
