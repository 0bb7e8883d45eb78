/*
 * Sends card-config logs through one shared LogDispatcher, which filters them by level. Info, warn
 * and error build a ULog call with the "CardConfig." tag prefix and hand it to the dispatcher as a
 * block. Debug text instead goes to dispatcher.debug, which adds the same prefix, split into
 * pieces of at most CHUNK_SIZE characters. The lazy variants also check the enabled flag first, so
 * their generator runs only when the flag is set. The short names at the end delegate to these
 * same methods.
 */
package app.log2

import com.oplus.utrace.sdk.ULog
import java.util.concurrent.atomic.AtomicBoolean
import lang.function.UnitValue

/** 日志工具类，标签统一加 "CardConfig." 前缀后交给 LogDispatcher 按级别输出。 */
object CardLog {
    @JvmField
    val dispatcher = LogDispatcher()

    /**
     * Starts false, so logLazy drops all messages until a caller sets it; logEnabled is this same
     * AtomicBoolean object.
     */
    @JvmField
    val enabled = AtomicBoolean(false)

    /** Whether lazily generated debug logs are emitted. */
    @JvmStatic
    fun isEnabled(): Boolean = enabled.get()

    /** Debug log; messages longer than CHUNK_SIZE are split into chunks. */
    @JvmStatic
    fun debugChunked(tag: String, message: String) {
        // A message of exactly CHUNK_SIZE characters still goes out in one call.
        if (message.length <= CHUNK_SIZE) {
            dispatcher.debug(tag, message)
            return
        }
        var start = 0
        val end = message.length
        // Last multiple of CHUNK_SIZE below the length; for 9000 chars, chunks start at 0,
        // 4000 and 8000.
        val lastStart = (start until end step CHUNK_SIZE).last
        if (lastStart < 0) return
        while (true) {
            // Clamps the final piece to the message end; for 9000 chars it covers 8000 to 9000.
            val chunkEnd = (start + CHUNK_SIZE).let { if (it < end) it else end }
            dispatcher.debug(tag, message.substring(start, chunkEnd))
            // Ending after the piece that starts at lastStart logs each character once, with no
            // empty trailing piece.
            if (start == lastStart) break
            start += CHUNK_SIZE
        }
    }

    private const val CHUNK_SIZE = 4000

    /**
     * These levels are compared against the dispatcher threshold; with its default minLevel of 1,
     * all of them are emitted.
     */
    private const val LEVEL_INFO = 4

    private const val LEVEL_WARN = 5

    private const val LEVEL_ERROR = 6

    @JvmStatic
    fun info(tag: String, msg: String) {
        dispatcher.log(LEVEL_INFO) { ULog.i("CardConfig.$tag", msg); UnitValue }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        dispatcher.log(LEVEL_WARN) { ULog.w("CardConfig.$tag", msg); UnitValue }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        dispatcher.log(LEVEL_ERROR) { ULog.e("CardConfig.$tag", msg); UnitValue }
    }

    @JvmStatic
    fun warnWithThrowable(tag: String, msg: String, throwable: Throwable) {
        dispatcher.log(LEVEL_WARN) {
            ULog.w("CardConfig.$tag", msg, throwable)
            UnitValue
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable) {
        dispatcher.log(LEVEL_ERROR) {
            ULog.e("CardConfig.$tag", msg, throwable)
            UnitValue
        }
    }

    /** Debug log built only when enabled; long messages are split into chunks. */
    @JvmStatic
    fun logLazy(tag: String, logGenerator: () -> String) {
        // Checked before logGenerator is called, so a disabled log never builds its string.
        if (!isEnabled()) return
        val message = logGenerator()
        if (message.length <= CHUNK_SIZE) {
            dispatcher.debug(tag, message)
            return
        }
        var start = 0
        val end = message.length
        // Same chunking as debugChunked.
        val lastStart = (start until end step CHUNK_SIZE).last
        if (lastStart < 0) return
        while (true) {
            val chunkEnd = (start + CHUNK_SIZE).let { if (it < end) it else end }
            dispatcher.debug(tag, message.substring(start, chunkEnd))
            if (start == lastStart) break
            start += CHUNK_SIZE
        }
    }

    // Short and alternative names the card-config callers use for the same levels.
    @JvmField
    val logEnabled = enabled

    @JvmStatic
    fun v(tag: String, msg: String) = debugChunked(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = debugChunked(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = debugChunked(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = warn(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = error(tag, msg)

    @JvmStatic
    fun warnWithException(tag: String, msg: String, throwable: Throwable) = warnWithThrowable(tag, msg, throwable)

    @JvmStatic
    fun errorWithException(tag: String, msg: String, throwable: Throwable) = errorWithThrowable(tag, msg, throwable)

    @JvmStatic
    fun debugLazy(tag: String, logGenerator: () -> String) = logLazy(tag, logGenerator)

    @JvmStatic
    fun logLazyD(tag: String, logGenerator: () -> String) = logLazy(tag, logGenerator)
}
