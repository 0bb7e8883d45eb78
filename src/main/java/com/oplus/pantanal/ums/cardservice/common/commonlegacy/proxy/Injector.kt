package com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy

import android.content.Context
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

object Injector : KoinComponent {

    /**
     * Context is resolved from Koin on first read of value, not when Injector loads.
     */
    val lazyInstance: Lazy<Context> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Resolves [T] from Koin; logs the error and returns null when it cannot be resolved.
     */
    inline fun <reified T : Any> injectFactory(): T? {
        return try {
            // inject() is lazy, so reading value forces resolution inside the try and turns
            // failures into a logged null.
            inject<T>().value
        } catch (e: Exception) {
            DebugLog.logError(tag = "Injector", msg = "inject has error:${e.message}")
            null
        }
    }

    /**
     * Resolves the [T] registered under the qualifier [name]; logs the error and returns null when
     * there is none.
     */
    inline fun <reified T : Any> factoryByName(name: String): T? {
        return try {
            get<T>(named(name))
        } catch (e: Exception) {
            DebugLog.logError(tag = "Injector", msg = "inject has error:${e.message}")
            null
        }
    }

}
