package app.channel.server

import android.database.ContentObserver
import android.util.Log

/** The same server-channel logger under its other name. */
typealias Logger = Logger2

/**
 * Logger of the server side of the data channel: tags start with [TAG_PREFIX]. Debug lines are
 * written only when [DEBUG] is on, and then every line carries the thread name; the other levels
 * are always written.
 */
object Logger2 {
    @JvmField
    @Volatile
    var TAG_PREFIX: String = "Channel.Server[1000030]"

    var tagPrefix: String
        get() = TAG_PREFIX
        set(value) {
            TAG_PREFIX = value
        }

    @JvmField
    @Volatile
    var DEBUG: Boolean = false

    var debugEnabled: Boolean
        get() = DEBUG
        set(value) {
            DEBUG = value
        }

    /** Observer of the log switch setting that turns [DEBUG] on and off. */
    @JvmField
    var mObserver: ContentObserver? = null

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        if (DEBUG) {
            Log.d(TAG_PREFIX + tag, "(${Thread.currentThread().name})$msg")
        }
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String) {
        if (DEBUG) {
            Log.i(TAG_PREFIX + tag, "(${Thread.currentThread().name})$msg")
        } else {
            Log.i(TAG_PREFIX + tag, msg)
        }
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        if (DEBUG) {
            Log.e(TAG_PREFIX + tag, "(${Thread.currentThread().name})$msg")
        } else {
            Log.e(TAG_PREFIX + tag, msg)
        }
    }
}
