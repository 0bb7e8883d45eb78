/*
 * Decides whether the device counts as a large screen for card layout. Tablet and foldable flags
 * are read from system features once, guarded by an atomic flag. A screen type is then picked from
 * those flags, from fold-screen checks and finally from the window's shorter side measured against
 * two dimension resources. MIDDLE and LARGE both count as large, and platforms below T always
 * report small.
 */
package app.compat

import android.content.Context
import android.view.WindowManager
import app.koin3.resolveInstance
import app.limit.Logger2
import com.oplus.pantanal.ums.cardservice.R
import com.oplus.ums.card.common.ScreenType
import com.oplus.ums.card.common.ScreenType.DEFAULT
import com.oplus.ums.card.common.ScreenType.LARGE
import com.oplus.ums.card.common.ScreenType.MIDDLE
import com.oplus.ums.card.common.ScreenType.SMALL
import com.oplus.ums.card.common.SystemFeatureUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * 屏幕展示方式帮助类
 *
 */
object ScreenUtils {
    private val initialized = AtomicBoolean(false)

    var isTablet: Boolean = false
        private set
    private var isFold: Boolean = false

    @JvmStatic
    fun ensureInitialized() {
        // compareAndSet lets only the first caller read the features; a failed read is logged and
        // treated as false.
        if (initialized.compareAndSet(false, true)) {
            // 初始化平板
            isTablet = runCatching {
                SystemFeatureUtil.hasOplusFeatureDefault("oplus.hardware.type.tablet")
            }.onFailure {
                Logger2.warn("ScreenUtils", "getTabletDisplay error ${it.message}")
            }.getOrDefault(false)

            // 初始化折叠屏
            isFold = runCatching {
                SystemFeatureUtil.hasOplusFeatureDefault("oplus.hardware.type.fold")
            }.onFailure {
                Logger2.warn("ScreenUtils", "getFoldDisplay error ${it.message}")
            }.getOrDefault(false)
        }
    }

    @JvmStatic
    val isLargeScreen: Boolean
        get() {
            val context: Context = resolveInstance(Context::class.java)
            // 低 sdk 版本直接返回 小屏
            val resultType = if (!CardConstants.isAtLeastT()) {
                SMALL
            } else {
                ensureInitialized()
                // A tablet is always LARGE. A foldable is SMALL when remap display is disabled or
                // it is not currently a fold screen, and LARGE otherwise. Devices that are neither
                // are SMALL.
                if (isTablet || isFold) {
                    ensureInitialized()
                    if (isTablet) {
                        LARGE
                    } else if (isFold && FoldScreenJudge.isFoldRemapDisplayDisabled()) {
                        SMALL
                    } else if (isFold && !FoldScreenJudge.isFoldScreen(context)) {
                        SMALL
                    } else if (isFold && FoldScreenJudge.isFoldScreen(context)) {
                        LARGE
                    } else {
                        DEFAULT
                    }
                } else {
                    SMALL
                }
            }

            Logger2.debug("ScreenUtils", "getScreenType resultType is: " + resultType)
            var screenType: ScreenType
            // Only a DEFAULT result falls through to measuring the maximum window bounds.
            if (resultType != DEFAULT) {
                screenType = resultType
            } else if (CardConstants.isAtLeastT()) {
                val height = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.maximumWindowMetrics?.bounds?.height() ?: 0
                val width = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.maximumWindowMetrics?.bounds?.width() ?: 0

                // The shorter side is compared in pixels: below small_mode_max_width is SMALL,
                // below middle_mode_max_width is MIDDLE, and anything else is LARGE. If the window
                // manager is missing, both sides are 0, giving SMALL for any positive threshold.
                val minWidth = min(height, width)
                val smallModeMaxWidth = context.resources.getDimensionPixelSize(R.dimen.small_mode_max_width)
                val middleModeMaxWidth = context.resources.getDimensionPixelSize(R.dimen.middle_mode_max_width)
                screenType = if (minWidth < smallModeMaxWidth) {
                    SMALL
                } else if (minWidth < middleModeMaxWidth) {
                    MIDDLE
                } else {
                    LARGE
                }
            } else {
                screenType = SMALL
            }

            return screenType == MIDDLE || screenType == LARGE //是大屏
        }
}
