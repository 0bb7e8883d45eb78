/*
 * Converts cloud card configurations (RawCardConfigPO) into local CardConfigPO objects and merges
 * operation info into their operatingIcon field. The list overloads call the single-item transform
 * in input order, and every method returns a new list of copies rather than changing its inputs.
 * Operation info is matched to a card by serviceId, and the first match wins. copyAndUpdate sets
 * unmatched cards to 1, while the two-argument transform keeps the cloud value.
 */
package com.oplus.ums.card.configuration.data.convert

import android.annotation.SuppressLint
import app.widget.CollectionUtils
import com.oplus.ums.card.configuration.data.entity.OperationInfo
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * 云端配置转本地配置数据类转换
 */
object CardConfigPOMapper {

    /**
     * 已转换的本地卡片配置数组，如果传入了运营数据，把运营数据赋值给对应 serviceId 的 CardConfigPo 并创建新数组
     */
    fun copyAndUpdate(cardConfigs: List<CardConfigPO>, optInfo: List<OperationInfo>): List<CardConfigPO> {
        // Sized from the input; the result has one entry per input config, in input order,
        // duplicates included.
        val newCardConfigs = ArrayList<CardConfigPO>(CollectionUtils.sizeOf(cardConfigs))

        for (cardConfigPO in cardConfigs) {
            newCardConfigs.add(
                optInfo.find { optInfo -> optInfo.serviceId == cardConfigPO.serviceId }?.let {
                    cardConfigPO.copy(operatingIcon = it.operation)
                } ?: cardConfigPO.copy(operatingIcon = 1)
            )
        }

        return newCardConfigs
    }

    /**
     * 把云端单卡配置升级成本地卡片配置数据类
     */
    @SuppressLint("WrongConstant")
    fun transform(cloudCardConfig: RawCardConfigPO): CardConfigPO {

        // The arguments are positional, so their order must follow CardConfigPO's constructor
        // exactly; swapping two same-typed parameters there would still compile and would silently
        // put values in the wrong fields.
        return CardConfigPO(
            cloudCardConfig.groupId,
            cloudCardConfig.groupTitle,
            cloudCardConfig.groupIcon,
            cloudCardConfig.groupOrder,
            cloudCardConfig.type,
            cloudCardConfig.name,
            cloudCardConfig.desc,
            cloudCardConfig.preview,
            cloudCardConfig.previewSw480,
            cloudCardConfig.size,
            cloudCardConfig.orderInGroup,
            cloudCardConfig.packageName,
            cloudCardConfig.componentName,
            cloudCardConfig.category,
            cloudCardConfig.resizable,
            cloudCardConfig.minUiEngineVer,
            cloudCardConfig.supportActiveUpdate,
            cloudCardConfig.minActiveUpdateInterval,
            cloudCardConfig.updatePriority,
            cloudCardConfig.maxUpdateFrequency,
            cloudCardConfig.operatingIcon,
            cloudCardConfig.settingUrl,
            cloudCardConfig.displayArea,
            cloudCardConfig.minWidth,
            cloudCardConfig.minHeight,
            cloudCardConfig.loadingIcon,
            cloudCardConfig.loadingBgIcon,
            cloudCardConfig.reservedFlag,
            cloudCardConfig.defaultSubscribed,
            cloudCardConfig.childModel,
            cloudCardConfig.protocol,
            cloudCardConfig.serviceId,
            cloudCardConfig.dragonflyType,
            cloudCardConfig.dragonflySecure,
            cloudCardConfig.dragonflyService,
            cloudCardConfig.skeletonPicPath,
            cloudCardConfig.skeletonDarkPicPath,
            cloudCardConfig.loadFailPicPath,
            cloudCardConfig.loadFailDp,
            cloudCardConfig.showTitle,
            cloudCardConfig.miniAppIcon,
            cloudCardConfig.isDarkStyle,
            cloudCardConfig.showWhenLocked,
            cloudCardConfig.instantCardUrl,
            cloudCardConfig.identification,
            cloudCardConfig.cardMaintain
        )
    }

    fun transform(cloudCardConfigs: List<RawCardConfigPO>): List<CardConfigPO> {
        val configs = ArrayList<CardConfigPO>(CollectionUtils.sizeOf(cloudCardConfigs))
        for (cloudCardConfig in cloudCardConfigs) {
            // Goes through the single-item transform so that both list overloads map fields the
            // same way.
            configs.add(transform(cloudCardConfig))
        }
        return configs
    }

    fun transform(cloudCardConfigs: List<RawCardConfigPO>, optInfo: List<OperationInfo>): List<CardConfigPO> {
        val configs = ArrayList<CardConfigPO>(CollectionUtils.sizeOf(cloudCardConfigs))
        for (cloudCardConfig in cloudCardConfigs) {
            var targetCardConfig = transform(cloudCardConfig)

            // Unlike copyAndUpdate, a card with no matching serviceId keeps its cloud
            // operatingIcon. An empty optInfo skips the search entirely.
            if (optInfo.isNotEmpty()) {
                optInfo.find { it.serviceId == cloudCardConfig.serviceId }?.let {
                    targetCardConfig = targetCardConfig.copy(operatingIcon = it.operation)
                }
            }

            configs.add(targetCardConfig)
        }
        return configs
    }
}
