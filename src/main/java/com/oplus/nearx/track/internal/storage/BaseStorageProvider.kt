package com.oplus.nearx.track.internal.storage

import android.content.ContentProvider
import core.ConfigProvider

/**
 * Base for the storage providers. On creation it publishes the context to ConfigProvider.
 */
abstract class BaseStorageProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val ctx = context
        if (ctx != null) {
            // Prefer the application context so the stored reference does not hold the provider's context
            ConfigProvider.context = if (ctx.applicationContext != null) ctx.applicationContext else ctx
        }
        // Always reports success, even when no context was available to store.
        return true
    }

}
