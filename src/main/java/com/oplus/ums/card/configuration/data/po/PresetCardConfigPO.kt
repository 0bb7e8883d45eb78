package com.oplus.ums.card.configuration.data.po

/**
 * @description 将预置卡配置转换为原始卡片配置，数据来源标记为 1。
 */
fun PresetCardConfigPO.toCloudCardConfigPO(): RawCardConfigPO {
    // Arguments are positional, so their order must match the RawCardConfigPO constructor exactly;
    // swapping two same-typed arguments would still compile and silently exchange the values.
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
        dataSource = 1
    }
}
