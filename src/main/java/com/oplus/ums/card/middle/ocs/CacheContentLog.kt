package com.oplus.ums.card.middle.ocs

/**
 * The cache content as it is saved ("pkg-time,..." before Base64). Built only when invoked.
 */
class CacheContentLog(private val content: CharSequence) : () -> String {
    override fun invoke(): String {
        return "saveCache, content: $content"
    }
}
