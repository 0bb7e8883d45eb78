package com.oplus.pantanal.ums.cardservice.domain.cardpermission

import androidx.annotation.Keep

@Keep
data class CardPermissionIndex(val cardType: String, val cardId: String, val cardHost: String, val source:Int = -1) {

    // source is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardPermissionIndex) return false
        return cardType == other.cardType && cardId == other.cardId && cardHost == other.cardHost
    }

    // Parts are parsed as numbers; a part that is not a number stops the hash at the value built so far
    override fun hashCode(): Int {
        var result = 0
        runCatching {
            result = cardType.toInt()
            result = 31 * result + cardId.toInt()
            result = 31 * result + cardHost.toInt()
        }
        return result
    }

    override fun toString(): String {
        return "CardPermissionIndex(cardType:$cardType, cardId:$cardId, cardHost:$cardHost, source:$source)"
    }
}
