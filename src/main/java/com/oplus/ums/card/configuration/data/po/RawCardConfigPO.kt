package com.oplus.ums.card.configuration.data.po

/**
 * reservedFlag 的第 1 位与第 2 位未同时置位时可订阅。
 */
fun RawCardConfigPO.canSubscribe(): Boolean {
    // Only a reservedFlag with both bits set, such as 3, returns false.
    return (reservedFlag and 1) == 0 || (reservedFlag and 2) == 0
}

/**
 * displayArea 为 0 或包含第 2 位时可由桌面展示。
 */
fun RawCardConfigPO.canDisplayByLauncher(): Boolean {
    return displayArea.run {
        this == 0 || (this and 2) == 2
    }
}

fun RawCardConfigPO.canSubscribeByLauncher(): Boolean {
    // Unlike canSubscribe, a flag of 2 alone already returns false.
    return (reservedFlag and 2) == 0
}

fun RawCardConfigPO.isSeedlingCard(): Boolean {
    return category == 100
}
