/*
 * Holds a Koin-resolved Context, fetched once under a lock on first access, and a mutable Long
 * timestamp starting at 0.
 */
package com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.LazyThreadSafetyMode

object BootGuideSettingUtil : KoinComponent {

    val lazyInstance: Lazy<Context> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    var guideShownTime = 0L

}
