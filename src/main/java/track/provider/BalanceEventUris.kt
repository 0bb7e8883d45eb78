package track.provider

import android.net.Uri
import core.ConfigProvider

class BalanceEventUris {
    companion object {
        /**
         * Resolved on first access, so ConfigProvider.context must already be set by then.
         */
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://${ConfigProvider.context.packageName}.Track.BalanceEventProvider")
    }
}
