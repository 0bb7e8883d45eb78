/*
 * Reads a Parcelable from a Bundle. It returns null and logs when the bundle is null or the key is
 * empty or absent; otherwise it picks the typed or untyped getter by platform level.
 */
package app.compat

import android.os.Bundle
import android.os.Parcelable
import app.limit.Logger2

object BundleUtils {
    @JvmStatic
    fun <T : Parcelable?> getParcelable(bundle: Bundle?, key: String, clazz: Class<T?>): T? {
        if (bundle == null || key.length == 0) {
            Logger2.info("BundleUtils", "getParcelable, null bundle or empty key")
            return null
        }
        if (!bundle.containsKey(key)) {
            Logger2.info("BundleUtils", "getParcelable, not contains key:$key")
            return null
        }
        return if (CardConstants.isAtLeastT()) {
            bundle.getParcelable<T?>(key, clazz)
        } else {
            bundle.getParcelable<T?>(key)
        }
    }
}
