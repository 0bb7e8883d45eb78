package device

import com.oplus.ums.card.common.SystemFeatureUtil

/**
 * Device display features the card scanner checks.
 */
object DeviceFeature {
    /**
     * 0 when the device can show service-backed (dragonfly) cards; 1 when its fold remap display
     * is disabled.
     */
    @JvmStatic
    fun dragonflyState(): Int = runCatching {
        SystemFeatureUtil.hasOplusFeatureDefault("oplus.software.fold_remap_display_disabled")
    }.getOrDefault(false).let { if (it) 1 else 0 }
}
