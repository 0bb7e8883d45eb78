package com.oplus.utrace.sdk.internal

/**
 * The user-experience consent as last reported by the device trace service. This machine has no
 * such service, so nothing is ever cached and callers read the setting themselves.
 */
object ProtectState {
    @Volatile
    var isCached: Boolean = false
        private set

    @Volatile
    private var result: Boolean = false

    /** Asks the device trace service for its cached consent; without the service there is none. */
    @JvmStatic
    fun refresh() {
        if (!UTraceManager.isCoreAvailable()) {
            isCached = false
        }
    }

    @JvmStatic
    fun cachedResult(): Boolean = result
}
