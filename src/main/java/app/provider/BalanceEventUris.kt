/*
 * Content URI of the balance event provider, formed from the app package name when the companion
 * is first accessed.
 */
package app.provider

import android.net.Uri
import app.cache2.ContextHolder

class BalanceEventUris {
    companion object {
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://" + ContextHolder.getInstance().packageName + ".Track.BalanceEventProvider")
    }
}
