/*
 * Resolves a ConfigProvider once through the Injector, keeping null if injection throws, and
 * exposes a lazily computed availability flag that both public getters share as one AtomicBoolean.
 */
package com.oplus.ums.card.middle.dranemex

import com.oplus.ums.card.common.Injector
import exceptionlog.loge
import org.koin.core.component.get
import app.dranemex.ConfigProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

object DraneMexUtils {

    val draneMexService = runCatching { Injector.get<ConfigProvider>() }
        .onFailure { it.loge("inject has error:", "Injector") }
        .getOrNull()

    val isDraneMexAvailable: Boolean
        @JvmStatic get() = draneMexAvailable.value.get()

    val instantSupported: AtomicBoolean get() = draneMexAvailable.value

    private val draneMexAvailable: Lazy<AtomicBoolean> = lazy {
        val uiContext = Injector.context
        // Available only when the config version exceeds -1; a missing provider counts as -1, so
        // the flag starts false.
        AtomicBoolean((draneMexService?.getConfigVersion(uiContext) ?: -1) > -1)
    }
}
