package unfreeze

import android.content.Context

/**
 * Lets the channel server wake a client package that the system froze before it pulls it.
 */
interface ClientUnfreezeCallback {
    /** True when the package was frozen and is unfrozen now. */
    fun unfreeze(context: Context, packageName: String): Boolean
}
