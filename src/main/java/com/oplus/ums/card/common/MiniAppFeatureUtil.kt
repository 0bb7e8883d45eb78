/*
 * Reads once, on first use of the object, whether the secondary home package declares mini
 * launcher support in its meta-data, after resolving the injected Context.
 */
package com.oplus.ums.card.common

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MiniAppFeatureUtil : KoinComponent {

    private val contextLazy: Lazy<Context> = inject()

    @Volatile
    var miniLauncherSupported = false

    init {
        // 触发 Context 注入
        contextLazy.value
        miniLauncherSupported = CommonUtils.getBooleanMetaData(
            "com.oplus.secondaryhome",
            "oplus_mini_launcher_support"
        )
    }
}
