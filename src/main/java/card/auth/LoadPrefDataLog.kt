/*
 * Supplies a log line showing the OCSCache timestamps, built only when invoked.
 */
package card.auth

import com.oplus.ums.card.middle.ocs.OCSCache

object LoadPrefDataLog : () -> Any {
    override fun invoke(): Any {
        return "loadPrefData, ret: ${OCSCache.timestamps}"
    }
}
