/*
 * Maps the caller's package name to the authority of its card service provider and logs the
 * lookup; unknown packages and a null context both give null.
 */
package app.cardservice.util

import android.content.Context
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

object ContentAuthorityResolver {

    /**
     * 获取CardService的authority
     */
    @JvmStatic
    fun resolveCardServiceAuthority(context: Context?): String? {
        // A null context makes packageName null, which falls to the else branch.
        val authority = when (context?.packageName) {
            "com.coloros.assistantscreen" -> {
                "com.oplus.cardservice.repository.provider.CardServiceServerProvider"
            }
            "com.oplus.pantanal.ums" -> {
                "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider"
            }
            else -> {
                null
            }
        }
        DebugLog.logDebug(TAG, "getCardServiceAuthority, packageName=${context?.packageName}, authority=$authority")
        return authority
    }

    private const val TAG = "Constant"

}
