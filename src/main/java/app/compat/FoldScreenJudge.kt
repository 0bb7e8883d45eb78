/*
 * Reports whether the global folding-mode setting currently equals 1 on a foldable device. The
 * first isFoldScreen call does one-time setup: it decides foldability from two Oplus features and
 * reads the setting. On foldable devices that first call also registers an observer, which
 * refreshes foldState on every change of the setting. Later calls only read the volatile
 * foldState.
 */
package app.compat

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import app.limit.Logger2
import com.oplus.ums.card.common.SystemFeatureUtil
import java.util.concurrent.atomic.AtomicBoolean

object FoldScreenJudge {
    private var isFoldable = false

    @Volatile
    private var foldState = 0

    @SuppressLint("StaticFieldLeak")
    private lateinit var appContext: Context

    private val foldStateObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            updateFoldState()
            Logger2.debug(
                "FoldScreenJudge",
                "onChange foldState = $foldState"
            )
        }
    }

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun isFoldScreen(context: Context): Boolean {
        // compareAndSet lets only the first caller run setup; non-foldable devices never register
        // the observer and always report false.
        if (initialized.compareAndSet(false, true)) {
            appContext = context.applicationContext
            // A device counts as foldable only if it has the fold hardware feature and lacks the
            // remap-display-disabled feature; a lookup error counts as the feature being absent.
            isFoldable = isFoldRemapDisplayDisabled().not() && runCatching {
                SystemFeatureUtil.hasOplusFeatureDefault("oplus.hardware.type.fold")
            }.onFailure {
                Logger2.error("FoldScreenJudge", "getFoldDisplay error ${it.message}")
            }.getOrDefault((false))
            if (isFoldable) {
                updateFoldState()
                val uri = Settings.Global.getUriFor("oplus_system_folding_mode")
                context.contentResolver.registerContentObserver(uri, false, foldStateObserver)
            }
        }
        return foldState == 1
    }

    fun isFoldRemapDisplayDisabled(): Boolean {
        return runCatching {
            SystemFeatureUtil.hasOplusFeatureDefault("oplus.software.fold_remap_display_disabled")
        }.onFailure {
            Logger2.error(
                "FoldScreenJudge",
                "getDragonFlyDisplay error ${it.message}"
            )
        }.getOrDefault((false))
    }

    /**
     * Synchronized so the initial read and observer callbacks do not interleave their writes.
     */
    @Synchronized
    private fun updateFoldState() {
        foldState = if (isFoldable) {
            Settings.Global.getInt(appContext.contentResolver, "oplus_system_folding_mode", 0)
        } else {
            0
        }
    }
}
