package feature

import app.feature2.getRegionMark
import app.features.AppFeatureChecks
import com.oplus.ums.card.common.Injector

/**
 * The device feature options the configuration module logs when it initialises: the region and
 * the launcher and system features, read through AppFeatureChecks and cached on first read.
 */
object FeatureOption {
    private val regionMark: String by lazy { getRegionMark(Injector.context).orEmpty() }

    val isOverseaVersion: Boolean get() = regionMark.isNotEmpty() && !regionMark.equals("CN", ignoreCase = true)

    val isCMCCOperator: Boolean get() = AppFeatureChecks.cmccSupported.value

    val isSupport5G: Boolean get() = AppFeatureChecks.fiveGFeatureEnabled.value

    val isSeedlingCardDisabled: Boolean get() = AppFeatureChecks.seedlingCardDisabled.value

    val isSeedlingContainerDisabled: Boolean get() = AppFeatureChecks.seedlingContainerDisabled.value

    val sIsLauncherSupportLaunchCard: Boolean get() = FeatureSwitches.isLauncherSupportLaunchCard

    val isMetaLauncherSupportSetAppWidgetPermissionBelowOS12: Boolean
        get() = AppFeatureChecks.appWidgetPermissionSupported.value

    val isRealMe: Boolean get() = AppFeatureChecks.realmeBrand.value

    val isEuropeRegion: Boolean get() = regionMark.equals("EUEX", ignoreCase = true)

    val isSupportAppFrozen: Boolean get() = AppFeatureChecks.appFreezeSupported.value

    fun isLauncherSupportCardGlobalDrag(): Boolean = AppFeatureChecks.cardGlobalDragEnabled.value

    fun isIndiaRegion(): Boolean = regionMark.equals("IN", ignoreCase = true)
}
