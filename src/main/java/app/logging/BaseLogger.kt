/*
 * Gates messages by a mutable threshold: log passes them to the subclass's write only when the
 * threshold is at or below the message level.
 */
package app.logging

import org.koin.core.logger.Level

abstract class BaseLogger(
    var level: Level
) {

    fun log(level: Level, msg: String) {
        if (this.level <= level) write(level, msg)
    }

    abstract fun write(level: Level, msg: String)

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    fun info(msg: String) {
        log(Level.INFO, msg)
    }

    fun isEnabledFor(lvl: Level): Boolean {
        return level <= lvl
    }

    /**
     * Builds the message text only when debug is enabled.
     */
    inline fun debugLazy(msg: () -> String) {
        val lvl = Level.DEBUG
        if (isEnabledFor(lvl)) {
            log(lvl, msg())
        }
    }

}
