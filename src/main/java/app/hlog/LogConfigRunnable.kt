/*
 * Runs a background job on target chosen by kind, and most of the code is the log-config refresh.
 * That path lists the log folder and takes a forced config if one exists. Otherwise it asks the
 * log service over IpcClient and fills missing reply values with defaults. It then compares the
 * result with HLogConfigHelper.hlogConfig and stores the new config, its byte limit and a cached
 * copy on that shared helper state. Only after that is HLog started, restarted or released, and
 * the earlier file list passed on for deletion checks; any exception is caught and logged rather
 * than thrown.
 */
package app.hlog

import android.content.Context
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.m_2
import app.config.HLogConfig
import com.oplus.utrace.sdk.ULog
import com.oplus.utrace.sdk.PellaNorApp
import com.oplus.utrace.sdk.internal.HLogConfigFactory
import com.platform.usercenter.tools.device.OpenIDHelper
import pellanor.util.CacheStore
import pellanor.util.IpcClient
import pellanor.util.LogFormatter
import pellanor.util.Logger2

// Runs the background job selected by kind: 0 queries the HLog config, 1 calls OpenIDHelper, any other runs the widget callback.
class LogConfigRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * target must match kind (a Context for 0 and 1, an m_2 otherwise), since the casts throw
     * ClassCastException on a mismatch.
     */
    override fun run() {
        when (kind) {
            0 -> runQueryHLogConfig(target as Context)
            1 -> OpenIDHelper.init(target as Context)
            else -> (target as m_2).do__5()
        }
    }

    private fun runQueryHLogConfig(context: Context) {
        val result: Result<Unit> = runCatching {
            // When the helper is not running only an info line is written; no query, state change
            // or cleanup follows.
            if (!HLogConfigHelper.running) {
                val msg = HLogConfigHelper.logPrefix + " doQueryHLogConfig() running=false #2"
                val text = LogFormatter.format(msg)
                Log.i("PellaNor.Sdk.HLogConfigHelper", text)
                val tracker = Logger2.logSink
                tracker?.i("PellaNor.Sdk.HLogConfigHelper", text)
            } else {
                val logFiles = HLogConfigHelper.listLogFiles(LogFileNames.getLogDir(context))
                HLogConfigFactory.load()
                // A forced config skips the query to the log service.
                var config: HLogConfig? = HLogConfigFactory.settings.forcedConfig
                if (config == null) {
                    var folderSize = 0L
                    // Each pair's second value is summed into the folder size sent to the service,
                    // e.g. entries of 300 and 700 give 1000.
                    for (fs in logFiles) folderSize += fs.second

                    val args = Bundle().apply {
                        putString("module", arrayOf(context.packageName, PellaNorApp.getModuleName()).joinToString(","))
                        putLong("size", folderSize)
                    }
                    val result: BaseBundle? = IpcClient.call(context, "get_log_config", args)
                    // A null reply leaves fallback null, so config becomes the default
                    // HLogConfig() below.
                    val fallback = if (result == null) null
                    else {
                        val enabled = result.getBoolean("log_enabled", false)
                        // Missing, zero or negative values fall back to 7 days and 500 MB; a
                        // missing log_enabled reads as false.
                        val expireDays = result.getInt("log_expire_days", 0).let { if (it > 0) it else 7 }
                        val maxSizeMb = result.getInt("max_log_files_mb", 0).let { if (it > 0) it else 500 }
                        HLogConfig(enabled, expireDays, maxSizeMb)
                    }

                    val msg = HLogConfigHelper.logPrefix + " doQueryHLogConfig() folderSize=" + folderSize + ", query-result=" + result
                    if (Logger2.debugEnabled) {
                        val text = LogFormatter.format(msg)
                        Log.d("PellaNor.Sdk.HLogConfigHelper", text)
                        val tracker = Logger2.logSink
                        if (tracker != null) {
                            tracker.d("PellaNor.Sdk.HLogConfigHelper", text)
                        }
                    }
                    config = fallback ?: HLogConfig()
                }

                val cfg = HLogConfigHelper.hlogConfig
                // Both flags compare against the previous config, so they must be computed before
                // it is overwritten below.
                val enableChanged = cfg.enabled != config.enabled
                val expireChanged = config.expireDays != cfg.expireDays

                val msg2 = HLogConfigHelper.logPrefix + " doQueryHLogConfig() result=" + config +
                        " enableChanged=" + enableChanged + " expireChanged=" + expireChanged
                val text2 = LogFormatter.format(msg2)
                Log.i("PellaNor.Sdk.HLogConfigHelper", text2)
                val tracker2 = Logger2.logSink
                if (tracker2 != null) {
                    tracker2.i("PellaNor.Sdk.HLogConfigHelper", text2)
                }

                HLogConfigHelper.hlogConfig = config
                // A non-positive limit is treated as 500 MB, giving 500 * 1048576 = 524,288,000
                // bytes.
                val maxSizeMb = if (config.maxSizeMb > 0) config.maxSizeMb else 500
                HLogConfigHelper.maxLogSizeBytes = maxSizeMb * 0x100000L

                CacheStore.put(context, "key_hlog_ctrl_cache", HLogConfigHelper.hlogConfig.toCacheValue())

                if (enableChanged) {
                    if (HLogConfigHelper.hlogConfig.enabled) {
                        HLogConfigHelper.initHLog2()
                    } else {
                        // Turning logging off first deletes existing logs through ULog.mLogger
                        // when a logger exists, then releases HLog.
                        val logger = ULog.mLogger
                        logger?.deleteLog()
                        HLogConfigHelper.releaseHLog2()
                    }
                } else if (HLogConfigHelper.hlogConfig.enabled) {
                    // With logging still on, HLog is reinitialised when expiry changed or the
                    // current logger is missing or not available; with logging still off nothing
                    // happens.
                    if (expireChanged) {
                        HLogConfigHelper.initHLog2()
                    } else {
                        val logger = ULog.mLogger
                        if (logger == null || !logger.available()) {
                            HLogConfigHelper.initHLog2()
                        }
                    }
                }

                HLogConfigHelper.checkIfDeleteLogFiles2(logFiles)
            }
        }

        // Failures from anywhere in the block, including the service call, end here and are logged
        // at error level with the exception message.
        result.exceptionOrNull()?.let { e ->
            val msg = HLogConfigHelper.logPrefix + " doQueryHLogConfig error: " + e.message
            val text = LogFormatter.format(msg)
            Log.e("PellaNor.Sdk.HLogConfigHelper", text)
            val tracker = Logger2.logSink
            if (tracker != null) {
                tracker.e("PellaNor.Sdk.HLogConfigHelper", text)
            }
        }
    }
}
