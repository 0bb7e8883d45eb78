/*
 * Lets a call through only if a second has passed since the last attempt and the clock is in a new
 * 60-second window. For example, 170_000 after 125_000 is refused and 180_500 passes.
 */
package pellanor.util

internal class RateLimiter {
    @JvmField
    var lastCallTime = 0L
    @JvmField
    var lastWindow = 0L
    @JvmField
    val windowMillis = 60_000L

    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastCallTime < 1_000L) return false
        // This is updated even when the window check below refuses the call.
        lastCallTime = now
        val window = windowMillis
        val currentWindow = now / window
        val lastWin = lastWindow / window
        if (currentWindow == lastWin) return false
        lastWindow = now
        return true
    }

    inline fun runThrottled(block: () -> Unit) {
        if (tryAcquire()) {
            block()
        }
    }
}
