/*
 * Records a call channel, with an optional extra message, as a statistics event sent through
 * StatHelper using the injected Context.
 */
package com.oplus.ums.card.common.track

import android.content.Context
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.cardservice.track.StatHelper

object CardConfigMonitor : KoinComponent {
    private val contextLazy: Context by inject()

    @JvmStatic
    fun trackChannel(callChannel: Int) {
        track(callChannel, "")
    }

    fun track(callChannel: Int, extraMsg: String) {
        // The event is launched on multiScope, so the caller returns before it is built or sent.
        // The channel goes into the map as its decimal string.
        CardConfigCoroutines.multiScope.launch {
            val eventData = mapOf(
                "callChannel" to callChannel.toString(),
                "extraMsg" to extraMsg,
            )
            StatHelper.trackEvent(contextLazy, "1111028", eventData)
        }
    }
}
