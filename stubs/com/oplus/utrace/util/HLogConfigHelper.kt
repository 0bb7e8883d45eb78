// Stand-in for the utrace utility's reader of Settings.Global (not served by any registry): reads the
// platform's Settings.Global table.
package com.oplus.utrace.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import pellanor.util.SettingsReader

internal object HLogConfigHelper : SettingsReader {
    override fun getInt(resolver: ContentResolver, name: String, def: Int): Int =
        Settings.Global.getInt(resolver, name, def)

    override fun getLong(resolver: ContentResolver, name: String, def: Long): Long =
        Settings.Global.getLong(resolver, name, def)

    override fun getFloat(resolver: ContentResolver, name: String, def: Float): Float =
        Settings.Global.getFloat(resolver, name, def)

    override fun getString(resolver: ContentResolver, name: String, def: String?): String? =
        Settings.Global.getString(resolver, name) ?: def

    override fun getUriFor(name: String): Uri? = Settings.Global.getUriFor(name)
}
