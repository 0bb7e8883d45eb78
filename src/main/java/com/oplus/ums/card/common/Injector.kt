package com.oplus.ums.card.common

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Injector : KoinComponent {

    /**
     * Resolved from Koin on first read, not when the object loads.
     */
    val context: Context by inject()
}
