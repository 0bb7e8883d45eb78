// Stand-in for the utrace utility's reader of Settings.Secure (not served by any registry): reads the
// platform's Settings.Secure table.
package com.oplus.utrace.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import pellanor.util.SettingsReader

internal object SecureSettingsReader : SettingsReader {
    override fun getInt(resolver: ContentResolver, name: String, def: Int): Int =
        Settings.Secure.getInt(resolver, name, def)

    override fun getLong(resolver: ContentResolver, name: String, def: Long): Long =
        Settings.Secure.getLong(resolver, name, def)

    override fun getFloat(resolver: ContentResolver, name: String, def: Float): Float =
        Settings.Secure.getFloat(resolver, name, def)

    override fun getString(resolver: ContentResolver, name: String, def: String?): String? =
        Settings.Secure.getString(resolver, name) ?: def

    override fun getUriFor(name: String): Uri? = Settings.Secure.getUriFor(name)
}
