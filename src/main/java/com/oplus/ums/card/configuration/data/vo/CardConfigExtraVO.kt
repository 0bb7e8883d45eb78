/*
 * Builds a small record of a card's type, package and invalidCause from any of three config
 * shapes, with separate log and tracking strings.
 */
package com.oplus.ums.card.configuration.data.vo

import androidx.annotation.Keep
import app.card.util.DataMaskUtils
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * @description 卡片配置的额外信息数据对象。
 */
@Keep
data class CardConfigExtraVO(
    val type: Int = -1,
    val packageName: String,
    val invalidCause: Int = 0
) {
    /**
     * packageName passes through DataMaskUtils.maskString before it is printed.
     */
    override fun toString(): String {
        return "CardConfigExtraVO" +
                "(type=$type, packageName='${DataMaskUtils.maskString(packageName)}', invalidCause=$invalidCause)"
    }

    /**
     * Omits packageName entirely, giving for example {type=5, invalidCause=3}.
     */
    fun toTrackString(): String {
        return "{type=$type, invalidCause=$invalidCause}"
    }
}

fun RawCardConfigPO.toCardConfigExtra(invalidCause: Int): CardConfigExtraVO {
    return CardConfigExtraVO(type, packageName, invalidCause)
}

fun RpkLocalCardConfig.toCardConfigExtra(invalidCause: Int): CardConfigExtraVO {
    return CardConfigExtraVO(type, packageName, invalidCause)
}

fun CardConfig.toCardConfigExtra(invalidCause: Int): CardConfigExtraVO {
    return CardConfigExtraVO(type, packageName, invalidCause)
}
