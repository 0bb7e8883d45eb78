package logging

/**
 * Shared log threshold (2 verbose, 3 debug, 4 info, 5 warn, 6 error): a level is written when it
 * is at or above [level]. The configuration module sets it to 1 when the assert properties turn
 * logging on and to 4 otherwise; the debug switches of the loggers in this package follow it.
 */
object LogSettings {
    @JvmStatic
    @Volatile
    var level: Int = 1
        set(value) {
            field = value
            Logger.debugEnabled = value <= 3
        }

    @JvmStatic
    fun isLoggable(priority: Int): Boolean = level <= priority
}
