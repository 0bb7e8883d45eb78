package com.oplus.ums.card.common

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AppWidgetPermissionBelowOS12 : KoinComponent {

    /**
     * Resolved from Koin on first read, not when the object loads.
     */
    private val contextLazy: Context by inject()

    private var cachedVersion = 0
}
