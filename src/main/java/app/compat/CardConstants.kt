package app.compat

import android.os.Build
import android.os.SystemProperties

/**
 * Constants and system checks of the card features.
 */
object CardConstants {

    /** Key of the "used card view" mark. */
    const val USEDCARDVIEW = "usedCardView"

    /** Set by ColorOS to its ROM version; empty on other systems. */
    private const val PROPERTY_ROM_VERSION = "ro.build.version.oplusrom"

    private val oplusOs: Boolean by lazy {
        runCatching { SystemProperties.get(PROPERTY_ROM_VERSION, "").isNotEmpty() }.getOrDefault(false)
    }

    /** The ColorOS version number from the system's OplusBuild, 0 where there is none. */
    val osVersion: Int
        get() = runCatching {
            Class.forName("com.oplus.os.OplusBuild").getMethod("getOplusOSVERSION").invoke(null) as Int
        }.getOrDefault(0)

    fun isAtLeastP(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun isOplusOs(): Boolean = oplusOs

    /** Seedling cards come from the ColorOS seedling service. */
    fun isSeedlingCardSupported(): Boolean = isOplusOs()

    /** The Spotify card and its disable feature are ColorOS ones. */
    fun isSpotifySupported(): Boolean = isOplusOs()

    /** The channel's pull-alive service exists on ColorOS only; elsewhere no package is filtered by it. */
    fun isPullAliveDisabled(): Boolean = !isOplusOs()
}
