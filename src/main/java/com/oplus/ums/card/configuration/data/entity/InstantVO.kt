/*
 * Holds an instant entry's URLs, ids, provider details and minimum engine version, defaulting to
 * -1, empty or "0".
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class InstantVO (
    val instantCardUrl: String? = "",
    val instantSettingUrl: String? = "",
    val instantId: Int? = -1,
    val instantUrl: String? = "",
    val instantAccountBindUrl: String? = "",
    val instantProviderId: Int? = -1,
    val instantProviderName: String? = "",
    val instantMinEngineVer: String? = "0",
)
