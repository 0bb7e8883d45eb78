package app.card.util

import android.content.Context
import android.os.Build
import android.os.SystemProperties
import org.koin.core.context.GlobalContext

/**
 * What the module knows about the system and the host app it runs in: the OS (ColorOS or not),
 * the Android level, and whether the host is the assistant screen or the card service's own app.
 */
object ColorOsConstants {

    /** Set by ColorOS to its ROM version; empty on other systems. */
    private const val PROPERTY_ROM_VERSION = "ro.build.version.oplusrom"

    /**
     * The assistant screen hosts the module too: it asks its user for the agreement itself and
     * keeps the server configs in its own preferences.
     */
    private const val PACKAGE_ASSISTANT_SCREEN = "com.coloros.assistantscreen"

    private val colorOs: Boolean by lazy {
        runCatching { SystemProperties.get(PROPERTY_ROM_VERSION, "").isNotEmpty() }.getOrDefault(false)
    }

    /** The host's package, from the context the module was started with; null before that. */
    private fun hostPackage(): String? =
        runCatching { GlobalContext.get().get<Context>().packageName }.getOrNull()

    /** True in a host other than the assistant screen; false while the host is unknown. */
    private fun isOwnHost(): Boolean = hostPackage()?.let { it != PACKAGE_ASSISTANT_SCREEN } ?: false

    fun isColorOs(): Boolean = colorOs

    fun isAndroidPOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun isApi33OrLater(): Boolean = isAtLeastT()

    /**
     * The OS compat user handles (UserHandleCompat) exist on ColorOS only.
     */
    fun supportsUserHandleCompat(): Boolean = isColorOs()

    /**
     * Widget features and UserHandle creation of the newer platform (Android P and later).
     */
    fun isFeatureEnabled(): Boolean = isAndroidPOrLater()

    /**
     * Only the assistant screen asks its user for an agreement (EnvConfigManager.userProtocolAgreed);
     * in the module's own host none is needed.
     */
    fun isUserAgreementAccepted(): Boolean = isOwnHost()

    /**
     * Cards that the assistant screen does not show (category 6) and seedling updates before the
     * host's agreement are supported in the module's own host.
     */
    fun isSupported(): Boolean = isOwnHost()

    /**
     * Outside the assistant screen the server configs are kept in the module's own preferences.
     */
    fun isLocalServerConfig(): Boolean = isOwnHost()
}
