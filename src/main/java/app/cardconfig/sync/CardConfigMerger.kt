/*
 * Merges locally installed quick-app card configs with cloud card configs into one list of raw
 * configs. For each cloud config whose type matches a local config, the query string from the
 * local path is appended to the cloud instantCardUrl. All cloud configs, changed or not, come
 * first and keep their cloud order. Local configs whose type has no cloud counterpart are
 * converted to raw configs with category 1 and their path as instantCardUrl, then appended after
 * the cloud configs. Log text for changed and dropped cards is passed to logLazy through small
 * function objects.
 */
package app.cardconfig.sync

import android.net.Uri
import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import app.log2.CardLog
import org.koin.core.component.KoinComponent

/**
 * 云卡和quickApp合并，合并规则为quickApp中type与云卡相同的卡进行云卡替换合并到返回列表中，其余quickApp卡追加到返回列表中
 */
internal class CardConfigMerger : RpkLocalCardMerger, KoinComponent {

    /**
     * 云卡和quickApp合并，合并规则为quickApp中type与云卡相同的卡进行云卡替换合并到返回列表中，其余quickApp卡追加到返回列表中
     */
    override fun mergeRpkLocalCards(
        localCardConfigs: List<RpkLocalCardConfig>,
        cloudCardConfigs: List<RawCardConfigPO>
    ): List<RawCardConfigPO> {
        val result = ArrayList<RawCardConfigPO>()
        // Types of all cloud configs. contains() on this list is linear, so the type checks below
        // grow with the product of both list sizes.
        val cloudType = cloudCardConfigs.map { it.type }

        // Local configs that share a type with some cloud config. Only these can add a query
        // string to a cloud URL.
        val replacedCards = localCardConfigs
            .filter { localConfig -> cloudType.contains(localConfig.type) }
            .toList()

        // When several local configs share a type, find takes the first one in local order. A
        // cloud config with no matching local config passes through unchanged.
        val modifiedCards = cloudCardConfigs.map { cloudPO ->
            // 查找匹配的配置并更新 instantCardUrl
            replacedCards.find { localConfig -> cloudPO.type == localConfig.type }?.let { localConfig -> // 获取现有的查询参数
                val cloudUrl = cloudPO.instantCardUrl
                val cloudUrlPostfixResult = runCatching {
                    val queryParam = Uri.parse(localConfig.path).query ?: return@runCatching cloudUrl
                    CardLog.debugChunked("DraneMexProcessor", "getInstantCardUrlPostfix query:$queryParam")
                    if (cloudUrl.contains("?")) {
                        "$cloudUrl&$queryParam"
                    } else {
                        "$cloudUrl?$queryParam"
                    }
                }
                // Any exception while parsing or building the URL falls back to the unmodified
                // cloud URL.
                val mergedUrl = cloudUrlPostfixResult.getOrDefault(cloudUrl)
                val modifiedPo =
                    cloudPO.copy(
                        instantCardUrl = mergedUrl
                    )
                CardLog.logLazy("DraneMexProcessor", ModifiedCardLog(modifiedPo))
                modifiedPo
            } ?: cloudPO
        }.toList()
        result.addAll(modifiedCards)

        // Keeps only local configs whose type is absent from the cloud list. Each one dropped
        // because the cloud already supplies its type is logged.
        val configTypes = localCardConfigs.filter { config ->
            val contains = cloudType.contains(config.type) // 是否在云端存在
            if (contains) {
                CardLog.logLazy("DraneMexProcessor", RemovedCardLog(config))
            }
            !contains
        }.toList() // 转换为List以便后续使用

        // groupId is a string on the local side, and a non-numeric value becomes -1. Category is
        // set to 1 for every appended local card.
        val appendedLocalCards = configTypes.map { c ->
            RawCardConfigPO(
                c.groupId.toIntOrNull() ?: -1,
                c.groupTitle,
                c.groupIcon,
                c.groupOrder,
                c.type,
                c.name,
                c.desc,
                c.preview,
                size = c.size,
                orderInGroup = c.orderInGroup,
                packageName = c.packageName,
                componentName = c.componentName,
                category = 1,
                resizable = c.resizable,
                supportActiveUpdate = c.supportActiveUpdate,
                minActiveUpdateInterval = c.minActiveUpdateInterval,
                settingUrl = c.settingUrl,
                displayArea = c.displayArea,
                loadingIcon = c.loadingIcon,
                loadingBgIcon = c.loadingBgIcon,
                reservedFlag = c.reservedFlag,
                defaultSubscribed = c.defaultSubscribed,
                instantCardUrl = c.path,
                serviceId = c.serviceId,
                protocol = c.protocol,
                childModel = c.childModel,
                instantMinEngineVer = c.instantMinEngineVer,
                priority = c.priority,
            )
        }.toList()
        // "before" counts all local configs and "after" counts only the appended ones, so the
        // difference is the number covered by cloud cards.
        val beforeSize = localCardConfigs.size
        val afterSize = appendedLocalCards.size
        CardLog.info("DraneMexProcessor", "localCardConfigs before size:$beforeSize,after size:$afterSize")
        result.addAll(appendedLocalCards)
        return result
    }
}
