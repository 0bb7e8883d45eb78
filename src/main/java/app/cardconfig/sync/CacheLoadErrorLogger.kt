/*
 * Logs a throwable raised while loading the card config cache, tagged with the repository name.
 */
package app.cardconfig.sync

import card.display.LogUtil

internal object CacheLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.logError(
            e, StringBuilder("loadCardConfigDBCache: e = "), "CardConfigRepository"
        )
    }
}
