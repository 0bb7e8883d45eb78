package app.channel.server

import android.database.ContentObserver
import app.registry3.ChannelLog

/** The same server-channel logger under its other name. */
typealias Logger = Logger2

/**
 * The server-channel logger ([ChannelLog]) under the names the transport classes use: tags start
 * with [TAG_PREFIX], debug lines are written only while [DEBUG] is on.
 */
object Logger2 {
    var TAG_PREFIX: String
        get() = ChannelLog.TAG_PREFIX
        set(value) {
            ChannelLog.TAG_PREFIX = value
        }

    var tagPrefix: String
        get() = TAG_PREFIX
        set(value) {
            TAG_PREFIX = value
        }

    var DEBUG: Boolean
        get() = ChannelLog.enabled
        set(value) {
            ChannelLog.enabled = value
        }

    var debugEnabled: Boolean
        get() = DEBUG
        set(value) {
            DEBUG = value
        }

    /** Observer of the log switch setting that turns [DEBUG] on and off. */
    @JvmField
    var mObserver: ContentObserver? = null

    @JvmStatic
    fun debug(tag: String?, msg: String) = ChannelLog.logDebug(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String) = ChannelLog.logInfo(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String) = ChannelLog.logError(tag, msg)
}
