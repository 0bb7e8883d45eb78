/*
 * Declares typed reads of named settings through a ContentResolver, each with a fallback value,
 * plus a URI lookup for a setting name.
 */
package pellanor.util

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils

internal interface SettingsReader {
    fun getInt(resolver: ContentResolver, name: String, def: Int): Int
    fun getLong(resolver: ContentResolver, name: String, def: Long): Long
    fun getFloat(resolver: ContentResolver, name: String, def: Float): Float
    fun getString(resolver: ContentResolver, name: String, def: String?): String?
    fun getUriFor(name: String): Uri?

    fun getStringOr(default: String, block: () -> String?): String {
        // A null or empty result from block gives default.
        return block()?.takeIf { !TextUtils.isEmpty(it) } ?: default
    }
}
