/*
 * Extension helpers that convert between card protobuf messages and domain objects. Three
 * properties turn a CardActionProto into an Action through toAction, then read one extra parameter
 * when the action code matches; otherwise they return an empty string. toCardConfigInfoProto
 * copies CardConfig fields into a protobuf builder and maps the numeric size and operating-icon
 * codes to enums. It returns null when the size is unknown. toDecisionCardConfig copies a subset
 * of the fields into a DecisionCardConfig.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.model

import card.action.Action
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.CardMaintain

/**
 * 获取当前卡片配置的动作
 */
val CardActionProto.configurationAction: String
    get() {
        // Every read builds a new Action. A wrong action code and a missing key both give an empty
        // string, so callers cannot tell them apart.
        val cardAction = toAction()
        return if (cardAction.action == 5) {
            cardAction.extraParams["configuration_list_key"] ?: ""
        } else {
            ""
        }
    }

/**
 * 获取当前卡片配置的观察者的observerId
 */
val CardActionProto.configurationObserverId: String
    get() {
        // Same pattern as configurationAction, but it reads the observer id key.
        val cardAction = toAction()
        return if (cardAction.action == 5) {
            cardAction.extraParams["configuration_observer_id"] ?: ""
        } else {
            ""
        }
    }

/**
 * get card life circle action
 */
val CardActionProto.lifeCircleAction: String
    get() {
        val cardAction = toAction()
        // Only action code 2 carries the life-circle value. Every other code gives an empty
        // string.
        return if (cardAction.action == 2) {
            cardAction.extraParams["life_circle"] ?: ""
        } else {
            ""
        }
    }

//扩展函数，将CardConfig转换为PB数据
fun CardConfig.toCardConfigInfoProto(): CardConfigInfoListProto.CardConfigInfoProto? {
    // Fields are copied one to one. Generated protobuf setters throw NullPointerException on null,
    // so every copied String field here must be non-null.
    return CardConfigInfoListProto.CardConfigInfoProto.newBuilder()
        .setGroupId(groupId)
        .setGroupTitle(groupTitle)
        .setGroupIcon(groupIcon)
        .setGroupOrder(groupOrder)
        .setType(type)
        .setName(name)
        .setDesc(desc)
        .setPreview(preview)
        .setPreviewSw480(previewSw480)
        .setOrderInGroup(orderInGroup)
        .setPackageName(packageName)
        .setComponentName(componentName)
        .setCategory(category)
        .setResizable(resizable)
        .setSettingUrl(settingUrl)
        .setDisplayArea(displayArea)
        .setMinWidth(minWidth)
        .setMinHeight(minHeight)
        .setLoadingIcon(loadingIcon)
        .setLoadingBgIcon(loadingBgIcon)
        .setReservedFlag(reservedFlag)
        .setDefaultSubscribed(defaultSubscribed)
        .setDragonFlyType(dragonflyType)
        .setDragonFlySecure(dragonflySecure)
        .setDragonFlyService(dragonflyService)
        .setSkeletonPicPath(skeletonPicPath)
        .setSkeletonDarkPicPath(skeletonDarkPicPath)
        .setLoadFailPicPath(loadFailPicPath)
        .setLoadFailDp(loadFailDp)
        .setShowTitle(showTitle)
        .setMiniAppIcon(miniAppIcon)
        .setIsDarkStyle(isDarkStyle)
        .setShowWhenLocked(showWhenLocked)
        .setInstantCardUrl(instantCardUrl)
        .setSupportSuperChannel(supportSuperChannel)
        .setIdentification(identification)
        .apply {
            // Size codes 1 to 9 map to enum values. For example, size 3 becomes FOUR_PLUS_FOUR,
            // while 0 or 10 logs an error and yields null.
            when (this@toCardConfigInfoProto.size) {
                1 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.TWO_PLUS_TWO)
                }
                2 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.TWO_PLUS_FOUR)
                }
                3 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.FOUR_PLUS_FOUR)
                }
                4 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.N_PLUS_FOUR)
                }
                5 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.ONE_PLUS_TWO)
                }
                6 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.WIDGET_ONE_PLUS_ONE)
                }
                7 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.NOTIFICATION_SM)
                }
                8 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.NOTIFICATION_MD)
                }
                9 -> {
                    setSize(CardConfigInfoListProto.CardConfigInfoProto.SIZE.NOTIFICATION_LG)
                }
                else -> {
                    DebugLog.logError("CardCreator", "toCardConfigInfoProto: size error = ${this@toCardConfigInfoProto.size}")
                    // apply is inline, so this return leaves toCardConfigInfoProto itself and no
                    // message is built.
                    return null
                }
            }

            // Unlike size, an unknown operating-icon code does not fail. For example, 0 or 7 falls
            // back to NONE, the same as code 1.
            setOperatingIcon(
                when (this@toCardConfigInfoProto.operatingIcon) {
                    1 -> CardConfigInfoListProto.CardConfigInfoProto.OPERATION.NONE
                    2 -> CardConfigInfoListProto.CardConfigInfoProto.OPERATION.NEW
                    3 -> CardConfigInfoListProto.CardConfigInfoProto.OPERATION.HOT
                    4 -> CardConfigInfoListProto.CardConfigInfoProto.OPERATION.UNAVAILABLE
                    else -> CardConfigInfoListProto.CardConfigInfoProto.OPERATION.NONE
                }
            )
            setServiceId(this@toCardConfigInfoProto.serviceId)
            val mData: CardMaintain? = this@toCardConfigInfoProto.cardMaintain
            // The maintain sub-message is set only when cardMaintain is present. Otherwise the
            // field stays unset in the built message.
            mData?.let {
                val builder = CardConfigInfoListProto.CardConfigInfoProto.CardMaintainProto.newBuilder()
                builder.style = mData.style
                builder.description = (mData.description)
                setCardMaintain(builder)
            }
        }.build()
}

/**
 * Arguments are positional, so their order must match DecisionCardConfig's constructor. Size is
 * passed as the raw integer, not mapped to an enum.
 */
fun CardConfig.toDecisionCardConfig(): DecisionCardConfig {
    return DecisionCardConfig(serviceId, type, name, desc, size, packageName, componentName, category,
        supportActiveUpdate, minActiveUpdateInterval, updatePriority, maxUpdateFrequency, protocol, instantCardUrl, supportSuperChannel)
}

//扩展函数，将CardActionProto转换为Action
fun CardActionProto.toAction(): Action {
    // The extension properties above read the extraParams of the Action built here from paramMap.
    return Action(action, paramMap)
}
