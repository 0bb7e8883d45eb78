/*
 * Schedules repeated HLog config queries, finds log files and their sizes for cleanup, and swaps
 * the global ULog logger. doQueryHLogConfig2 runs a LogConfigRunnable on HLogUtils.executor, then
 * delayQueryConfig posts message 101 to the lazily created LogHandler for a time 45 to 55 minutes
 * past an hour boundary. The running flag stops this rescheduling. listLogFiles2 output feeds
 * checkIfDeleteLogFiles2, which hands the files to a LogCleanupTask on the same executor.
 */
package app.hlog

import android.content.Context
import android.util.Log
import com.oplus.utrace.sdk.ULog
import com.oplus.utrace.sdk.PellaNorApp
import config.ConfigModels.HLogConfig
import app.room.support.LogCleanupTask
import util.LoggerConfig
import pellanor.util.PellaNorUtils
import util.executeSafely
import util.formatLogMessage
import java.io.File

object HLogConfigHelper {
    private const val TAG = "PellaNor.Sdk.HLogConfigHelper"
    private var hlogConfig = HLogConfig()
    internal val logPrefix by lazy { PellaNorUtils.buildLogPrefix() }
    private val queryIntervalRange = LongRange(45 * 60000L, 55 * 60000L)
    private var logFilePath: String? = null
    /**
     * Derived once, when the object is initialized, from the default config, so later assignments
     * to hlogConfig do not change this byte limit.
     */
    private var maxLogSizeBytes = hlogConfig.maxLogSizeMb * 1048576L

    @Volatile
    internal var running = true
    internal val handler: LogHandler by lazy { LogHandler(PellaNorUtils.getLooper()) }

    fun listLogFiles2(path: String?): List<Pair<File, Long>> {
        // Yields an empty list when the directory is missing or listFiles returns null; each size
        // is read once here.
        return File(path).takeIf { it.exists() }?.listFiles(LogFileFilter)?.map {
            it to it.length()
        } ?: emptyList()
    }

    fun checkIfDeleteLogFiles2(logFiles: List<Pair<File, Long>>) {
        if (logFiles.isEmpty()) {
            logI("$logPrefix checkIfDeleteLogFiles() no log files")
            return
        }
        HLogUtils.executor.executeSafely(LogCleanupTask(logFiles, 2))
    }

    private fun delayQueryConfig() {
        if (!running) {
            logI("$logPrefix delayQueryConfig() running=false")
            return
        }
        runCatching {
            val currentTime = System.currentTimeMillis()
            // Hour boundary that the next query is scheduled from; a random 45-55 minutes is added to it
            val i = (currentTime + 3600000L - 900000L - 1) / 3600000L * 3600000L
            // Example: at 10:20 the boundary is 11:00, so a 50-minute draw gives a 90-minute
            // delay; at 10:10 the boundary is 10:00, giving 40 minutes, so delays span 30 to just
            // under 100 minutes.
            val delay = i + queryIntervalRange.random() - currentTime
            // Dropping any pending 101 first keeps at most one query scheduled.
            handler.removeMessages(101)
            handler.sendEmptyMessageDelayed(101, delay)
        }.onFailure {
            logE("$logPrefix delayQueryConfig error: ${it.message}")
        }
    }

    fun doQueryHLogConfig2(context: Context?) {
        logD("$logPrefix doQueryHLogConfig() context=$context")
        HLogUtils.executor.executeSafely(LogConfigRunnable(context, 0))
        delayQueryConfig()
    }

    fun initHLog2() {
        val moduleName = PellaNorApp.moduleName
        logD("$logPrefix initHLog() enter. moduleName=$moduleName logger=${ULog.mLogger}")
        // The old logger is released before the new one is assigned; with no app context the
        // logger is left null.
        ULog.releaseLogger()
        ULog.mLogger = PellaNorApp.context?.let {
            OpenIdLogger(it, moduleName)
        }
        logD("$logPrefix initHLog() exit. moduleName=$moduleName logger=${ULog.mLogger}")
    }

    fun releaseHLog2() {
        logD("$logPrefix releaseHLog() logger=${ULog.mLogger}")
        ULog.releaseLogger()
    }

    private fun logD(message: String?) {
        // Null messages and all output when LoggerConfig.isDebug is off are dropped, whereas logI
        // and logE log an empty string for null.
        if (LoggerConfig.isDebug && message != null) {
            val text = formatLogMessage(message)
            Log.d(TAG, text)
            LoggerConfig.logger?.d(TAG, text)
        }
    }

    private fun logI(message: String?) {
        val text = message?.let { formatLogMessage(it) } ?: ""
        Log.i(TAG, text)
        LoggerConfig.logger?.i(TAG, text)
    }

    private fun logE(message: String?) {
        val text = message?.let { formatLogMessage(it) } ?: ""
        Log.e(TAG, text)
        LoggerConfig.logger?.e(TAG, text)
    }
}
