/*
 * Reads a package's version code as a Long: the long code from Android P on, else the widened int
 * code.
 */
package app.pkginfo

import android.content.pm.PackageInfo
import app.card.util.ColorOsConstants

object PackageInfoUtils {
    val PackageInfo.versionCodeCompat: Long
        get() = if (ColorOsConstants.isAndroidPOrLater()) {
            @Suppress("DEPRECATION")
            longVersionCode
        } else {
            @Suppress("DEPRECATION")
            versionCode.toLong()
        }
}
