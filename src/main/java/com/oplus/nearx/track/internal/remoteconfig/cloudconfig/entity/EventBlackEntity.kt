/*
 * Immutable record for one event blacklist entry; every field defaults to an empty string, so it
 * can be built with no arguments.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep

@Keep
data class EventBlackEntity(
    val eventType: String = "",
    val eventId: String = "",
    val operationBlackList: String = "",
    val blackKey: String = "") {
    override fun toString(): String {
        return "EventBlackEntity(eventType=$eventType, eventId=$eventId, operationBlackList=$operationBlackList, blackKey=$blackKey)"
    }
}
