/*
 * Holds one preset card entry parsed from JSON by a generated Moshi adapter, and turns it into the
 * stored card shape through toCloudCardConfigPO. The class repeats most RawCardConfigPO fields and
 * adds minColorOSVer and the device limit pair, which are only used to decide applicability and
 * are not carried into the converted record. Every field has a default, so a key absent from the
 * JSON takes that value rather than failing the parse.
 */
package com.oplus.ums.card.configuration.data.po

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A card configuration preset in the assets (read by PresetCardConfigsParser through
 * PresetCardConfigPOJsonAdapter). Besides the card fields it carries the OS version and device
 * limits that decide whether the preset applies to this device.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PresetCardConfigPO(
    val groupId: Int = -1,
    val groupTitle: String = "",
    val groupIcon: String = "",
    val groupOrder: Int = -1,
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val previewSw480: String = "",
    val size: Int = 2,
    val orderInGroup: Int = 0,
    val packageName: String = "",
    val componentName: String = "",
    val category: Int = 2,
    val resizable: Boolean = false,
    val minUiEngineVer: Int = -1,
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = -1,
    val updatePriority: Int = 1,
    val maxUpdateFrequency: Int = 1,
    val operatingIcon: Int = 1,
    val settingUrl: String = "",
    val displayArea: Int = 0,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val reservedFlag: Int = 0,
    val defaultSubscribed: Int = 0,
    val protocol: Int = 1,
    val dragonflyType: Int = 0,
    val dragonflySecure: Boolean = false,
    val dragonflyService: String = "",
    val instantCardUrl: String = "",
    val instantId: Int = -1,
    val instantUrl: String = "",
    val instantAccountBindUrl: String = "",
    val instantProviderId: Int = -1,
    val instantProviderName: String = "",
    val childModel: Int = 1,
    val instantMinEngineVer: Int = 0,
    val priority: Int = 10,
    val serviceId: String = "",
    /** Lowest OS version the preset applies to; -1 for any. */
    val minColorOSVer: Int = -1,
    /** 1: only the listed devices, 2: all but the listed devices, else no limit. */
    val deviceLimitOperation: Int = 0,
    val deviceLimitList: List<String> = emptyList(),
    val appVersionLimitOperation: Int = 1,
    val appVersionLimitList: List<String> = emptyList()
)


/**
 * @description 将预置卡配置转换为原始卡片配置，数据来源标记为 1。
 */
fun PresetCardConfigPO.toCloudCardConfigPO(): RawCardConfigPO {
    // Arguments are positional, so their order must match the RawCardConfigPO constructor exactly.
    // serviceId is followed directly by appVersionLimitOperation and appVersionLimitList, skipping
    // minColorOSVer, deviceLimitOperation and deviceLimitList. RawCardConfigPO fields after
    // appVersionLimitList, such as skeletonPicPath, showTitle, appLimit and cardMaintain, keep
    // their defaults.
    return RawCardConfigPO(
        groupId, groupTitle, groupIcon, groupOrder, type, name, desc, preview,
        previewSw480, size, orderInGroup, packageName, componentName,
        category, resizable, minUiEngineVer, supportActiveUpdate,
        minActiveUpdateInterval, updatePriority, maxUpdateFrequency, operatingIcon,
        settingUrl, displayArea, minWidth, minHeight, loadingIcon, loadingBgIcon,
        reservedFlag, defaultSubscribed, protocol, dragonflyType, dragonflySecure,
        dragonflyService, instantCardUrl, instantId, instantUrl, instantAccountBindUrl,
        instantProviderId, instantProviderName, childModel, instantMinEngineVer, priority,
        serviceId, appVersionLimitOperation, appVersionLimitList
    ).apply {
        // dataSource is a var outside the constructor, so it can only be set after construction.
        // It is neither stored by Room nor written to the parcel, so a row read back from the
        // table or an object restored from a bundle has 0 again.
        dataSource = 1
    }
}
