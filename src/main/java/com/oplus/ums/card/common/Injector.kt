package com.oplus.ums.card.common

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Injector : KoinComponent {

    /**
     * Resolved from Koin on first read, not when the object loads.
     */
    @get:JvmName("injectedContext")
    val context: Context by inject()

    /** The object itself, for callers that reach it through an instance. */
    @JvmStatic
    val instance: Injector get() = this

    @JvmStatic
    fun getContext(): Context = context

    /** Resolves [T] from Koin when the returned Lazy is first read. */
    inline fun <reified T : Any> inject(): Lazy<T> = lazy { getKoin().get<T>() }

    /** Resolves [T] from Koin now. */
    inline fun <reified T : Any> get(): T = getKoin().get()
}
