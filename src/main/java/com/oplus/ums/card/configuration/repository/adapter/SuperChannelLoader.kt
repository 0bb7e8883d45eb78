/*
 * Parses the stored comma-separated IDs into the mutable set backing SuperChannelAdapter's lazy
 * property.
 */
package com.oplus.ums.card.configuration.repository.adapter

import app.card.util.CardPrefs

internal object SuperChannelLoader : () -> MutableSet<String> {
    override fun invoke(): MutableSet<String> {
        val channelServerId: String = CardPrefs.getString(KEY_SUPER_CHANNEL_SERVICES)
        // Guards against split turning an empty string into one blank ID.
        return if (channelServerId.isNotEmpty()) {
            val channels = channelServerId.split(",")
            channels.toHashSet()
        } else {
            emptySet()
        }.toMutableSet()
    }
}
