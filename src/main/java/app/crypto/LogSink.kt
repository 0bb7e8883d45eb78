package app.crypto

import android.util.Base64

/**
 * Encodes the random identity id before CommonHeader keeps it in the browser-tools properties
 * file and sends it. The identity key of the original SDK is not in the tree, so the id is
 * written as URL-safe Base64 of its UTF-8 bytes (no wrap, no padding).
 */
object LogSink {
    @JvmStatic
    fun encrypt(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
