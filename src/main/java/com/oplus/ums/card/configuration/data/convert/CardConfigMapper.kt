/*
 * Maps stored card records to CardConfig objects. Each record gets a super-channel flag and a
 * maintenance notice that is active at the current time. When a whole list is mapped, the name,
 * description and group title are also localised. isCardMaintain and getCardMaintain use the same
 * time test: maintenance applies only strictly between startTime and endTime.
 * hasMultiLanguageExtraction is only ever set to true here, once any localisation changes a
 * config.
 */
package com.oplus.ums.card.configuration.data.convert

import android.annotation.SuppressLint
import app.log2.CardLog
import card.config2.LanguageUtils
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.CardMaintain
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.adapter.SuperChannelAdapter
import org.koin.core.component.KoinComponent

/**
 * CardConfigPO -> CardConfig
 */
object CardConfigMapper:KoinComponent {

    private const val TAG = "CardConfigMapper"

    /**
     * Volatile so that a write made while mapping on one thread is seen by readers on other
     * threads.
     */
    @Volatile
    var hasMultiLanguageExtraction = false

    /**
     * True only when a window exists and the current time in milliseconds is strictly inside it,
     * e.g. start 1000 and end 2000 give true at 1500 but false at 1000 or 2000.
     */
    fun isCardMaintain(cardConfigPO: RawCardConfigPO): Boolean {
        val currentTime = System.currentTimeMillis()
        val cardMaintain = cardConfigPO.cardMaintain
        return cardMaintain != null && cardMaintain.startTime < currentTime && cardMaintain.endTime > currentTime
    }

    /**
     * Uses the same window test as isCardMaintain, but keeps only style and description, and
     * returns null outside the window.
     */
    private fun getCardMaintain(cardConfigPO: CardConfigPO): CardMaintain? {
        val currentTime = System.currentTimeMillis()
        val cardMaintain = cardConfigPO.cardMaintain
        return if (cardMaintain != null && cardMaintain.startTime < currentTime && cardMaintain.endTime > currentTime
        ) CardMaintain(cardMaintain.style, cardMaintain.description) else null
    }

    /**
     * Every field is copied one to one into CardConfig's positional constructor, so the argument
     * order below must match the constructor's parameter order. Only isSupportSuperChannel and
     * cardMaintain are computed.
     */
    @SuppressLint("WrongConstant")
    fun transform(cardConfigPO: CardConfigPO): CardConfig {
        val groupId = cardConfigPO.groupId
        val groupTitle = cardConfigPO.groupTitle
        val groupIcon = cardConfigPO.groupIcon
        val groupOrder = cardConfigPO.groupOrder
        val type = cardConfigPO.type
        val name = cardConfigPO.name
        val description = cardConfigPO.desc
        val preview = cardConfigPO.preview
        val previewSw480 = cardConfigPO.previewSw480
        val size = cardConfigPO.size
        val orderInGroup = cardConfigPO.orderInGroup
        val packageName = cardConfigPO.packageName
        val componentName = cardConfigPO.componentName
        val category = cardConfigPO.category
        val resizable = cardConfigPO.resizable
        val supportActiveUpdate = cardConfigPO.supportActiveUpdate
        val minActiveUpdateInterval = cardConfigPO.minActiveUpdateInterval
        val updatePriority = cardConfigPO.updatePriority
        val maxUpdateFrequency = cardConfigPO.maxUpdateFrequency
        val operatingIcon = cardConfigPO.operatingIcon
        val settingUrl = cardConfigPO.settingUrl
        val displayArea = cardConfigPO.displayArea
        val minWidth = cardConfigPO.minWidth
        val minHeight = cardConfigPO.minHeight
        val loadingIcon = cardConfigPO.loadingIcon
        val loadingBgIcon = cardConfigPO.loadingBgIcon
        val reservedFlag = cardConfigPO.reservedFlag
        val defaultSubscribed = cardConfigPO.defaultSubscribed
        val protocol = cardConfigPO.protocol
        val serviceId = cardConfigPO.serviceId
        val dragonflyType = cardConfigPO.dragonflyType
        val dragonflySecure = cardConfigPO.dragonflySecure
        val dragonflyService = cardConfigPO.dragonflyService
        val skeletonPicPath = cardConfigPO.skeletonPicPath
        val skeletonDarkPicPath = cardConfigPO.skeletonDarkPicPath
        val loadFailPicPath = cardConfigPO.loadFailPicPath
        val loadFailDp = cardConfigPO.loadFailDp
        val showTitle = cardConfigPO.showTitle
        val miniAppIcon = cardConfigPO.miniAppIcon

        val darkStyle = cardConfigPO.isDarkStyle

        val showWhenLocked = cardConfigPO.showWhenLocked

        val shortcut = cardConfigPO.instantCardUrl

        // 判断是否支持超级通道
        val superChannelAdapter = SuperChannelAdapter
        // A null or empty serviceId leaves this false; otherwise it is true only if
        // SuperChannelAdapter lists that id.
        var isSupportSuperChannel = false
        if (!serviceId.isNullOrEmpty()) {
            isSupportSuperChannel = superChannelAdapter.superChannelServices.contains(serviceId)
        }
        if (isSupportSuperChannel) {
            CardLog.logLazyD(TAG) { "supportSuperChannel:$cardConfigPO" }
        }

       //获取自定义标识
        val identification = cardConfigPO.identification
        // Judged against the clock at mapping time, so a config mapped before its window opens
        // carries no maintenance notice until it is mapped again.
        val cardMaintain = getCardMaintain(cardConfigPO)

        return CardConfig(
            groupId,
            groupTitle,
            groupIcon,
            groupOrder,
            type,
            name,
            description,
            preview,
            previewSw480,
            size,
            orderInGroup,
            packageName,
            componentName,
            category,
            resizable,
            supportActiveUpdate,
            minActiveUpdateInterval,
            updatePriority,
            maxUpdateFrequency,
            operatingIcon,
            settingUrl,
            displayArea,
            minWidth,
            minHeight,
            loadingIcon,
            loadingBgIcon,
            reservedFlag,
            defaultSubscribed,
            protocol,
            serviceId,
            dragonflyType,
            dragonflySecure,
            dragonflyService,
            skeletonPicPath,
            skeletonDarkPicPath,
            loadFailPicPath,
            loadFailDp,
            showTitle,
            miniAppIcon,
            darkStyle,
            showWhenLocked,
            shortcut,
            isSupportSuperChannel,
            identification,
            cardMaintain
        )
    }

    /**
     * Returns the original instance when localisation changes nothing, so the flag is raised only
     * by a real change.
     */
    private fun tryMultiLanguageExtract(config: CardConfig): CardConfig {
        // 仅处理 category 为 100 且 reservedFlag 低两位未同时置位的卡片
        if (config.category == 100
            &&  ((config.reservedFlag and 1) == 0 || (config.reservedFlag and 2) == 0)) {
            val name = LanguageUtils.getMatchingLanguage(config.name)
            val desc = LanguageUtils.getMatchingLanguage(config.desc)
            val groupTitle = LanguageUtils.getMatchingLanguage(config.groupTitle)
            val targetConfig = config.copy(groupTitle = groupTitle, name = name, desc = desc)
            // copy always builds a new object, so equality rather than identity decides whether
            // any of the three texts changed.
            return if (targetConfig == config) {
                config
            } else {
                hasMultiLanguageExtraction = true
                targetConfig
            }
        }

        return config
    }

    fun transform(cardConfigs: List<CardConfigPO>): List<CardConfig> {
        // Sized to the input; the output keeps input order, one CardConfig per record, with
        // localisation applied after the field mapping.
        val results = ArrayList<CardConfig>(cardConfigs.size)
        cardConfigs.forEach { data ->
            results.add(tryMultiLanguageExtract(transform(data)))
        }
        return results
    }
}
