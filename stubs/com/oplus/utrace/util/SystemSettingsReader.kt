// Stand-in for the utrace utility's reader of Settings.System (not served by any registry): reads the
// platform's Settings.System table.
package com.oplus.utrace.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import pellanor.util.SettingsReader

internal object SystemSettingsReader : SettingsReader {
    override fun getInt(resolver: ContentResolver, name: String, def: Int): Int =
        Settings.System.getInt(resolver, name, def)

    override fun getLong(resolver: ContentResolver, name: String, def: Long): Long =
        Settings.System.getLong(resolver, name, def)

    override fun getFloat(resolver: ContentResolver, name: String, def: Float): Float =
        Settings.System.getFloat(resolver, name, def)

    override fun getString(resolver: ContentResolver, name: String, def: String?): String? =
        Settings.System.getString(resolver, name) ?: def

    override fun getUriFor(name: String): Uri? = Settings.System.getUriFor(name)
}
