package app.card.config2

import app.card.config.CardConfigMerger
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import org.koin.core.component.KoinComponent

class SeedlingConfigProcessor : CardConfigMerger, KoinComponent {
    /**
     * Cloud configs come first; a local one is appended only when no cloud config has the same
     * serviceId.
     */
    override fun mergeConfigs(
        localCardConfigs: MutableList<SeedlingLocalCardConfig>,
        cloudCardConfigs: MutableList<RawCardConfigPO>
    ): MutableList<RawCardConfigPO> {
        val configs = mutableListOf<RawCardConfigPO>()
        configs.addAll(cloudCardConfigs)
        val cloudServiceIds = cloudCardConfigs.map { it.serviceId }.distinct()

        // map to card item
        val map = localCardConfigs.map {
            // Local fields are carried in unrelated slots (size in grayScaleId, update interval in
            // pullCD), so readers must use this mapping.
            RawCardConfigPO(
                type = 3,
                serviceId = it.serviceId.toInt(),
                deviceId = it.serviceId,
                packageName = it.packageName,
                shortName = it.componentName,
                displayArea = it.displayArea,
                grayScaleId = it.size,
                tips = it.supportActiveUpdate,
                pullCD = it.minActiveUpdateInterval,
                priority = 100,
                source = 3,
                status = 2
            )
        }

        // Keeps the first local entry per serviceId.
        val distinct = map.distinctBy { it.serviceId }

        // 对于预装的秧苗卡，做过滤，防止下发端多次重复添加
        val filterList = distinct.filter { po ->
            cloudServiceIds.contains(po.serviceId).not()
        }

        Logger2.warn("SeedingProcessor", "seedling local configs, before filter size: ${localCardConfigs.size}, after filter size: ${filterList.size}")
        Logger2.debug("SeedingProcessor", "seedling local configs, filter list: $filterList")

        configs.addAll(filterList)
        return configs
    }
}
