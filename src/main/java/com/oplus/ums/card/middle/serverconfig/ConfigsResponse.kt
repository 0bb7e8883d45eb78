package com.oplus.ums.card.middle.serverconfig

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * ClassName: ConfigsResponse
 *
 * Description: 服务器返回配置信息数据结构类
 */
@Keep
@JsonClass(generateAdapter = true)
data class ConfigsResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Map<String, Map<String, String>>? = null
)
