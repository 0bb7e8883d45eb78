package com.oplus.utrace.sdk.internal

import com.oplus.utrace.sdk.PellaNorApp

/**
 * The trace SDK's settings: whether recording is on, whether the device trace service (the core)
 * is there to take records, and at which level spans of each type are logged.
 */
object SdkConfig {
    /** True once a check has found the device trace service; there is none on this machine. */
    @Volatile
    var coreAvailable: Boolean = false
        private set

    val logFlags = LogFlags(LogLevels(codeSpan = true, span = true))

    @JvmStatic
    fun isEnabled(): Boolean = PellaNorApp.mEnabled

    /** Looks again for the device trace service. */
    @JvmStatic
    fun refreshCore() {
        coreAvailable = UTraceManager.isCoreAvailable()
    }

    class LogFlags(val levels: LogLevels)

    /** When a flag is off, spans of that type are logged at debug level only. */
    class LogLevels(val codeSpan: Boolean, val span: Boolean)
}
