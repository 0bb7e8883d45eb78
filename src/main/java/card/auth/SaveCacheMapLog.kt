package card.auth

import com.oplus.ums.card.middle.ocs.OCSCache

/**
 * Reads OCSCache.map when invoked, showing the map's contents at that moment.
 */
object SaveCacheMapLog : () -> Any {
    override fun invoke(): Any {
        return "saveCache, after save map: ${OCSCache.map}"
    }
}
