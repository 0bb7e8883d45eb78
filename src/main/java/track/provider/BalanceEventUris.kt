package track.provider

import android.net.Uri
import app.registry.AppContextHolder
import util.text.AuthorityBuilder

class BalanceEventUris {
    companion object {
        /**
         * Resolved on first access, so AppContextHolder.context must already be set by then.
         */
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://${AuthorityBuilder.buildAuthority(AppContextHolder.context.packageName, ".Track.BalanceEventProvider")}")
    }
}
