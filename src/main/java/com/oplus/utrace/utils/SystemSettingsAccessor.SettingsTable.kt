/*
 * Exposes three settings tables as enum constants that implement SettingsReader by forwarding each
 * getter and getUriFor call unchanged to the reader given to that constant. Callers pick a table
 * by constant and read values through the shared interface without naming the concrete reader.
 */
package com.oplus.utrace.utils

import android.content.ContentResolver
import android.net.Uri
import com.oplus.utrace.util.HLogConfigHelper
import com.oplus.utrace.util.SecureSettingsReader
import pellanor.util.SettingsReader
import com.oplus.utrace.util.SystemSettingsReader

enum class SettingsTable(private val delegate: SettingsReader) : SettingsReader {
    GLOBAL(HLogConfigHelper),
    SECURE(SecureSettingsReader),
    SYSTEM(SystemSettingsReader);

    override fun getFloat(cr: ContentResolver, name: String, def: Float): Float {
        return delegate.getFloat(cr, name, def)
    }

    override fun getInt(cr: ContentResolver, name: String, def: Int): Int {
        return delegate.getInt(cr, name, def)
    }

    override fun getLong(cr: ContentResolver, name: String, def: Long): Long {
        return delegate.getLong(cr, name, def)
    }

    override fun getString(cr: ContentResolver, name: String, def: String?): String? {
        return delegate.getString(cr, name, def)
    }

    /**
     * Unlike the getters this takes no ContentResolver, so the delegate alone builds the Uri.
     */
    override fun getUriFor(name: String): Uri? {
        return delegate.getUriFor(name)
    }
}
