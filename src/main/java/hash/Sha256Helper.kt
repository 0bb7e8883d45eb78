package hash

import java.security.MessageDigest

object Sha256Helper {
    /** The SHA-256 digest of [bytes] as lower-case hex; null for null input. */
    @JvmStatic
    fun sha256(bytes: ByteArray?): String? {
        if (bytes == null) return null
        return MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
