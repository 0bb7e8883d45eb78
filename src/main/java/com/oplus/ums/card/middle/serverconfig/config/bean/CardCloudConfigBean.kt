/*
 * Carries the cloud config payload as nested string maps; only superChannelServerIdList may be
 * null.
 */
package com.oplus.ums.card.middle.serverconfig.config.bean

import androidx.annotation.Keep

@Keep
data class CardCloudConfigBean(
    val superChannelServerIdList: List<String>?,
    val serverConfig: Map<String, Map<String, String>>,
    val packagesPermission: Map<String, String>,
    val cardSubscriptionExtra: Map<String, Set<String>>
)
