/*
 * Singleton exposing an injected Context and a shared, mutable HashMap from string keys to Long
 * timestamps.
 */
package com.oplus.ums.card.middle.ocs

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object OCSCache : KoinComponent {
    val contextHolder: Context by inject()
    val timestamps = HashMap<String, Long>()

}
