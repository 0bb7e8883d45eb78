/*
 * Flattens a server ResponseModel into RawCardConfigPO rows. Each group in data adds its cards in
 * order, and each row carries its group's id, title, icon and position. Missing numeric fields get
 * fixed defaults, version strings are parsed to Int with fallbacks, and maintenance windows have
 * their start and end times converted through TimeConverter. Once every group has been added,
 * cards of category 5 are dropped unless FeatureSwitches.ensureAppWidgetPermission() returns true.
 * JvmName makes Java callers see these functions on a class named RestApiServiceKt.
 */
@file:JvmName("RestApiServiceKt")

package com.oplus.ums.card.configuration.data

import android.text.TextUtils
import com.oplus.ums.card.configuration.data.entity.ResponseModel
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardMaintainVo
import feature.FeatureSwitches
import app.log2.CardLog
import util.TimeConverter

/**
 * 解析响应数据，转换为卡片信息列表
 */
fun ResponseModel.parsedata(): List<RawCardConfigPO> {
    // Rows are collected group by group and then card by card, so the output order follows the
    // response order until the category filter runs.
    val configs = mutableListOf<RawCardConfigPO>()

    // The zero-based groupIndex becomes groupOrder = groupIndex + 1.
    data.forEachIndexed { groupIndex, groupVO ->
        configs.addAll(groupVO.cards.map { cardVO ->
            val seedlingVersion = cardVO.seedlingEngineVerLimit?.let { 
                // A value of "12" gives 12, while "1.2", "" or a missing field all end up as -1.
                it.toIntOrNull() 
            } ?: -1

            // Only an exact 1 enables active update, so 0, 2 and null all give false.
            val supportActiveUpdate = cardVO.supportActiveUpdate == 1
            // Defaults when absent are an interval of -1 and 1 for update priority, max update
            // frequency and operational icon.
            val minActiveUpdateInterval = cardVO.minActiveUpdateInterval ?: -1
            val updatePriority = cardVO.updatePriority ?: 1
            val maxUpdateFrequency = cardVO.maxUpdateFrequency ?: 1
            val operationalIcon = cardVO.operationalIcon ?: 1

            // 计算instantMinEngineVer
            val instantMinEngineVerBean = cardVO.instantCard?.instantMinEngineVer ?: "0"
            val instantMinEngineVerInt = try {
                // 解析版本号，如果版本号为空则取0
                if (!TextUtils.isEmpty(instantMinEngineVerBean)) {
                    // parseInt accepts a sign, so "-2" gives -2, and a number beyond Int range
                    // such as "3000000000" throws and falls back to 0. By contrast,
                    // seedlingVersion falls back to -1.
                    Integer.parseInt(instantMinEngineVerBean)
                } else {
                    0
                }
            } catch (e: NumberFormatException) {
                // 解析失败默认取0
                0
            }
            
            // appLimit is copied into the row as is, without defaults or checks.
            val appLimitVO = cardVO.appLimit
            // A card without cardMaintain gets a null cardMaintain. Otherwise the card's type,
            // serviceId and raw maintenance data are logged before conversion.
            val cardMaintainVo: CardMaintainVo? = cardVO.cardMaintain?.let { card ->
                CardLog.logLazy("RestApiService") {
                    "isCardMaintain type:" + cardVO.type + ",serviceId:" + cardVO.serviceId + ",cardMaintain:" + card
                }
                 // style and description are kept as given, and only startTime and endTime are
                 // passed through TimeConverter.convert.
                 CardMaintainVo(
                    style = card.style,
                    description = card.description,
                    startTime = TimeConverter.convert(card.startTime),
                    endTime = TimeConverter.convert(card.endTime)
                )
            }

            // groupOrder is 1-based, so the third group in data gets 3. resizable is always false on
            // parsed cards. Absent optional fields fall back to fixed defaults, e.g. priority 10,
            // appVersionLimitOperation 1, ids -1.
            RawCardConfigPO(
                groupId = groupVO.id ?: -1,
                groupTitle = groupVO.name ?: "",
                groupIcon = groupVO.iconUrl ?: "",
                groupOrder = groupIndex + 1,
                type = cardVO.type,
                name = cardVO.name ?: "",
                desc = cardVO.desc ?: "",
                preview = cardVO.previewImage ?: "",
                previewSw480 = cardVO.previewWideScreenImage ?: "",
                size = cardVO.size,
                orderInGroup = cardVO.orderInGroup ?: 0,
                packageName = cardVO.packageName ?: "",
                componentName = cardVO.componentName ?: "",
                category = cardVO.category,
                resizable = false,
                minUiEngineVer = seedlingVersion,
                supportActiveUpdate = supportActiveUpdate,
                minActiveUpdateInterval = minActiveUpdateInterval,
                updatePriority = updatePriority,
                maxUpdateFrequency = maxUpdateFrequency,
                operatingIcon = operationalIcon,
                settingUrl = cardVO.settingUrl ?: "",
                displayArea = cardVO.platform ?: 0,
                reservedFlag = cardVO.reserved ?: 0,
                defaultSubscribed = cardVO.defaultSubscribeFlag ?: 0,
                instantCardUrl = cardVO.instantCard?.instantCardUrl ?: "",
                instantId = cardVO.instantCard?.instantId ?: -1,
                instantUrl = cardVO.instantCard?.instantUrl ?: "",
                instantAccountBindUrl = cardVO.instantCard?.instantAccountBindUrl ?: "",
                instantProviderId = cardVO.instantCard?.instantProviderId ?: -1,
                instantProviderName = cardVO.instantCard?.instantProviderName ?: "",
                childModel = cardVO.childModel ?: 1,
                instantMinEngineVer = instantMinEngineVerInt,
                priority = cardVO.cardPriority ?: 10,
                serviceId = cardVO.serviceId ?: "",

                // 解析 bizAppLimitDto
                appVersionLimitOperation = cardVO.bizAppLimitDto?.op ?: 1,
                appVersionLimitList = cardVO.bizAppLimitDto?.list ?: emptyList(),
                skeletonPicPath = cardVO.skeletonPicPath ?: "",
                skeletonDarkPicPath = cardVO.skeletonDarkPicPath ?: "",
                loadFailPicPath = cardVO.loadFailPicPath ?: "",
                loadFailDp = cardVO.loadFailDp ?: "",
                showTitle = cardVO.showTitle ?: 0,
                identification = cardVO.identification ?: "",
                appLimit = appLimitVO,
                cardMaintain = cardMaintainVo,
                )
        })
    }

    // 类别为5的卡片仅在开关开启时保留
    return configs.filter { item ->
        item.category != 5 ||
                FeatureSwitches.ensureAppWidgetPermission()
    }.toList()
}
