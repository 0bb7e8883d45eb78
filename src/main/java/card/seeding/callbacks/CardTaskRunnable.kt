/*
 * Performs one of two jobs, chosen by taskType, on an owner that is cast to the class that job
 * needs. Type 0 loads the cloud card config cache from the proxy's store. If the load status is 0,
 * it replaces the proxy's cache with entries deduplicated by type; otherwise it logs and skips.
 * Any other type tears down a ULoggerImpl: it logs the release, detaches the callback and writer,
 * quits the writer, zeroes the counters, and unregisters the broadcast receiver and activity
 * lifecycle callbacks. An owner of the wrong class makes the cast throw ClassCastException.
 */
package card.seeding.callbacks

import android.app.Application
import android.util.Log
import com.oplus.ums.card.configuration.repository.local.proxy.ContentCardProviderProxy
import com.oplus.utrace.hlog.HLogReceiver
import hlog.HLogUtils
import hlog.QuitTask
import hlog.ULoggerImpl
import logging.AppLogger
import ulog.LogConfig
import ulog.LogPrefix
import ulog.LogUtil

/**
 * Runs one of two tasks on [owner]: for task type 0 it loads the cached cloud card configs of a
 * [ContentCardProviderProxy], for any other type it releases a [ULoggerImpl] and unregisters
 * its receiver and lifecycle callbacks.
 */
class CardTaskRunnable(
    val owner: Any,
    val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val proxy = owner as ContentCardProviderProxy
                val cacheInfo = proxy.mCloudCardConfigStore.loadCache(proxy)
                if (cacheInfo.first == 0) {
                    // distinctBy keeps the first config of each type, so types [5, 7, 5] give two
                    // entries and the earlier 5 wins.
                    proxy.cardConfigCache
                        .update(
                            cacheInfo.second
                                .distinctBy { it.type }
                        )
                } else {
                    AppLogger.debug(
                        "ContentCardProviderProxy",
                        "loadCacheOrPreset, cloud cache is invalid, skip!"
                    )
                }
            }
            else -> {
                val logger = owner as ULoggerImpl
                // A null from formatMessage becomes an empty string, so Log.i and the printer
                // always get a non-null message.
                val releaseText = LogUtil.formatMessage(logger.name + " release() logger=" + logger.writer) ?: ""
                Log.i(LOGGER_TAG, releaseText)
                LogConfig.printer?.i(LOGGER_TAG, releaseText)

                logger.callback = null
                // The writer is copied to a local and the field is nulled before quitting, so the
                // logger no longer references a writer that is being shut down.
                val writer = logger.writer
                logger.writer = null
                if (writer != null) {
                    val quitText = LogUtil.formatMessage("${LogPrefix.current()} quit()") ?: ""
                    Log.i(LOGGER_TAG, quitText)
                    LogConfig.printer?.i(LOGGER_TAG, quitText)
                    // QuitTask is handed to the executor before shutdown() is called, so it is
                    // submitted while the executor still accepts work.
                    LogUtil.runOn(HLogUtils.executor, QuitTask)
                    HLogUtils.executor.shutdown()
                    writer.quit()
                }

                logger.writeCount = 0
                logger.dropCount = 0
                logger.writtenSize = 0L
                logger.lastWriteTime = 0L

                val hlogReceiver = logger.receiver
                if (hlogReceiver != null) {
                    val context = logger.context
                    val unregisterMessage =
                        HLogReceiver.logPrefix() + " unregister() context=" + context + " this=" + hlogReceiver
                    if (LogConfig.debugEnabled) {
                        val unregisterText = LogUtil.formatMessage(unregisterMessage) ?: ""
                        Log.d(RECEIVER_TAG, unregisterText)
                        LogConfig.printer?.d(RECEIVER_TAG, unregisterText)
                    }
                    // unregisterReceiver can throw, for example when the receiver is not
                    // registered. The failure is only logged, so the rest of the teardown still
                    // runs.
                    runCatching { context.unregisterReceiver(hlogReceiver) }.exceptionOrNull()?.let { e ->
                        val failureText = LogUtil.formatMessage(
                            HLogReceiver.logPrefix() + " unregister() exception=" + e.message + " this=" + hlogReceiver
                        ) ?: ""
                        Log.w(RECEIVER_TAG, failureText, e)
                        LogConfig.printer?.w(RECEIVER_TAG, failureText, e)
                    }
                }
                // Cleared even when unregistering failed.
                logger.receiver = null

                HLogReceiver.setInstance(null)
                // When the application context is not an Application, the lifecycle callbacks are
                // left registered.
                val application = logger.context.applicationContext as? Application
                application?.unregisterActivityLifecycleCallbacks(logger.lifecycleCallbacks)
            }
        }

    }

    companion object {
        private const val LOGGER_TAG = "PellaNor.Sdk.HLog.ULoggerImpl"
        private const val RECEIVER_TAG = "PellaNor.Sdk.HLogReceiver"
    }
}
