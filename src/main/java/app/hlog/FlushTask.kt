/*
 * Decides on each run whether to flush the logger's writer target, reading and updating the
 * logger's flush counter and its last-flush and last-sync timestamps, so those fields carry the
 * state between runs; a forced run always asks for a synchronous flush.
 */
package app.hlog

import android.os.SystemClock
import android.util.Log
import pellanor.util.LogFormatter
import pellanor.util.Logger2

internal class FlushTask(private val logger: OpenIdLogger, private val forceFlush: Boolean) :
    Runnable {
    override fun run() {
        val now = SystemClock.elapsedRealtime()
        var sync = false
        // At most one flush per 30 s: a forced one needs pending writes, a regular one 100 calls.
        val doFlush =
            if (now - logger.lastFlushAt < 30000L) {
                false
            } else {
                if (forceFlush) {
                    sync = true

                    logger.flushCount > 0
                } else {
                    // A regular run syncs only if 300000 ms (5 min) have passed since the last
                    // sync, e.g. lastSyncAt=0 and now=300000 gives sync=true.
                    sync = now - logger.lastSyncAt >= 300000L

                    // Runs are counted only once the 30 s window has passed.
                    logger.flushCount++
                    logger.flushCount >= 100
                }

            }
        if (doFlush) {
            logger.writer?.target?.let {
                if (sync) {
                    it.flushSync()
                } else {
                    it.flush(null)
                }
            }

            // The counter and timestamps reset even when the writer or its target is null and
            // nothing was flushed.
            logger.flushCount = 0
            logger.lastFlushAt = now
            if (sync) {
                logger.lastSyncAt = now
            }

            val message =
                "${logger.name} do flush logger=${logger.writer} forceFlush=$forceFlush sync=$sync version=1.4.17-c4a8ece-20240923-195424"
            if (Logger2.debugEnabled) {
                val formatted = LogFormatter.format(message)
                Log.d("PellaNor.Sdk.HLog.ULoggerImpl", formatted)
                Logger2.delegate?.d("PellaNor.Sdk.HLog.ULoggerImpl", formatted)
            }
        }
    }
}
