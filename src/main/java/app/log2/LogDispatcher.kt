/*
 * Runs a log block only when its level is at least the threshold, taken from levelOverride or else
 * the companion minLevel shared by every instance.
 */
package app.log2

import com.oplus.utrace.sdk.ULog
import lang.function.UnitValue

/** 日志调度：按级别过滤（debug/info/warn/error）并委托给 PellaNor ULog。 */
class LogDispatcher {
    /** Instance threshold when non-null, else static minLevel. */
    @JvmField
    val levelOverride: Int? = null

    fun log(level: Int, block: () -> UnitValue) {
        val currentLimit = levelOverride ?: minLevel
        // E.g. minLevel 4 drops debug (3) but keeps info (4).
        if (currentLimit <= level) { block() }
    }

    fun debug(tag: String, msg: String) {
        log(LEVEL_DEBUG) {
            ULog.d("CardConfig.$tag", msg)
            UnitValue
        }
    }

    companion object {
        private const val LEVEL_DEBUG = 3

        /** Static default threshold. */
        @JvmField
        var minLevel: Int = 1
    }
}
