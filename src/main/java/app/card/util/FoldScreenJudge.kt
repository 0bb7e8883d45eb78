/*
 * Reports whether the device counts as foldable and its folding mode is 1. The first isFoldScreen
 * call decides from two system features whether the device is foldable. If it is, that call reads
 * the global folding-mode setting and registers an observer that rereads the setting on every
 * change. Every later call only returns the cached mode. On devices judged non-foldable the mode
 * stays 0, so the answer is always false.
 */
package app.card.util

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import app.log2.CardLog
import com.oplus.ums.card.common.SystemFeatureUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 判断设备是否为折叠屏且当前折叠模式为 1，并监听系统折叠模式的变化
 *
 * 使用 feature oplus.hardware.type.fold 判断是否为折叠屏设备，
 * 使用 [isDragonFlyDisabled] 排除 oplus.software.fold_remap_display_disabled 的设备
 */

object FoldScreenJudge {

  /**
   * This is assigned only during the first isFoldScreen call, before refreshFoldingMode or the
   * observer can read it.
   */
  private lateinit var appContext: Context

  private var isFoldDevice: Boolean = false

  /* 缓存的系统折叠模式（oplus_system_folding_mode），非折叠机为 0 */
  @Volatile private var foldingMode = 0

  /* █████████████████████████████ Observer █████████████████████████████ */
  private val foldStateObserver = object : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
      refreshFoldingMode()
      CardLog.debug("FoldScreenJudge", "onChange foldState = $foldingMode")
    }
  }

  /* ──────────────────────── API ──────────────────────── */

  private val initialized = AtomicBoolean(false)

  @JvmStatic
  fun isFoldScreen(context: Context): Boolean {

    // Only the first caller runs this setup, and the contexts passed by later calls are ignored.
    if (initialized.compareAndSet(false, true)) {

      appContext     = context.applicationContext

      /* ① 先根据 feature 判断是否为折叠机 */

      isFoldDevice = if (isDragonFlyDisabled()) {
        // A device with the remap-disabled feature is treated as non-foldable, even if it has the
        // fold hardware feature.
        false
      } else {
        runCatching {
          SystemFeatureUtil.hasOplusFeatureDefault("oplus.hardware.type.fold")
        }.onFailure { CardLog.warn("FoldScreenJudge", "getFoldDisplay error ${it.message}") }.getOrDefault(false)
      }

      /* ② 折叠机才注册监听 */
      if (isFoldDevice) {
        refreshFoldingMode()
        val uri = Settings.Global.getUriFor("oplus_system_folding_mode")
        // With a null Handler, the observer's onChange runs on a binder thread, which is why
        // foldingMode is volatile.
        context.contentResolver.registerContentObserver(uri, false, foldStateObserver)
      }
    }

    /* 仅当折叠模式为 1 时返回 true */
    return foldingMode == 1
  }

  /* ──────────────────────── 内部工具 ──────────────────────── */

  /**
   * 使用 feature：oplus.software.fold_remap_display_disabled 判断
   */
  private fun isDragonFlyDisabled(): Boolean = runCatching {
    SystemFeatureUtil.hasOplusFeatureDefault("oplus.software.fold_remap_display_disabled")
  }.onFailure { CardLog.warn("FoldScreenJudge", "getDragonFlyDisplay error ${it.message}") }
   .getOrDefault(false)

  /** 同步读取并缓存折叠态 */

  @Synchronized
  private fun refreshFoldingMode() {
    // If the setting is absent, the mode reads as 0.
    foldingMode = if (!isFoldDevice) 0 else {
      Settings.Global.getInt(
        appContext.contentResolver,
        "oplus_system_folding_mode",
        0
      )
    }
  }
}
