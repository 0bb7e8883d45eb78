/*
 * Merges cloud card configs with locally found seedling configs into one list. Cloud entries come
 * first, unchanged. Each local entry becomes a RawCardConfigPO with fixed protocol, category and
 * data source, and is deduplicated by serviceId. It is dropped when a cloud entry already has that
 * serviceId. A serviceId that is not a valid Int makes toInt throw and aborts the merge.
 */
package app.card.config2

import app.card.config.CardConfigMerger
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import org.koin.core.component.KoinComponent

class SeedlingConfigProcessor : CardConfigMerger, KoinComponent {
    override fun mergeConfigs(
        localCardConfigs: MutableList<SeedlingLocalCardConfig>,
        cloudCardConfigs: MutableList<RawCardConfigPO>
    ): MutableList<RawCardConfigPO> {
        val configs = mutableListOf<RawCardConfigPO>()
        configs.addAll(cloudCardConfigs)
        // The ids are taken from the cloud list only, so local entries never block each other
        // here.
        val cloudServiceIds = cloudCardConfigs.map { it.serviceId }.distinct()

        // map to card item
        val map = localCardConfigs.map {
            // The serviceId doubles as the card type; category 100 marks a seedling card.
            RawCardConfigPO(
                protocol = 3,
                type = it.serviceId.toInt(),
                serviceId = it.serviceId,
                packageName = it.packageName,
                componentName = it.componentName,
                displayArea = it.displayArea,
                size = it.size,
                supportActiveUpdate = it.supportActiveUpdate,
                minActiveUpdateInterval = it.minActiveUpdateInterval,
                category = 100,
            ).also { po -> po.dataSource = 3 }
        }

        // distinctBy keeps the first local entry per serviceId. For example, local ids [7, 7, 9]
        // with cloud ids [9] leave only the first 7.
        val distinct = map.distinctBy { it.serviceId }

        // 对于预装的秧苗卡，做过滤，防止下发端多次重复添加
        val filterList = distinct.filter { po ->
            cloudServiceIds.contains(po.serviceId).not()
        }

        // The before size counts raw local entries, and the after size counts what survives
        // deduplication and cloud filtering.
        Logger2.warn("SeedingProcessor", "seedling local configs, before filter size: ${localCardConfigs.size}, after filter size: ${filterList.size}")
        Logger2.debug("SeedingProcessor", "seedling local configs, filter list: $filterList")

        configs.addAll(filterList)
        return configs
    }
}
