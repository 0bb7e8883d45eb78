package com.oplus.ums.card.common

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AppWidgetPermissionBelowOS12 : KoinComponent {

    /**
     * Resolved from Koin on first read, not when the object loads.
     */
    val context: Context by inject()

    // 1: granted, 2: not granted, other: not queried yet.
    var permissionState = 0
}
