/*
 * Formats a log line with the current OCSCache timestamps each time it is invoked.
 */
package card.auth

import com.oplus.ums.card.middle.ocs.OCSCache

object SaveCacheMapLog : () -> String {
    override fun invoke(): String {
        return "saveCache, after save map: ${OCSCache.timestamps}"
    }
}
