/*
 * Wraps android.util.Log with a shared tag prefix: each level method puts tagPrefix in front of
 * the caller's tag. When debugEnabled is set, the message is also prefixed with the calling
 * thread's name in parentheses. Debug output is dropped unless debugEnabled is true, while info,
 * error and warn always log. These settings are mutable fields on a singleton object, so a change
 * affects every caller.
 */
package app.client.support

import android.net.Uri
import android.util.Log
import app.room.support.StringBuilders

object Logger2 {
        var tagPrefix = "Channel.Client[1000030]"
        var sink: LogOutput? = null
        var debugEnabled = false
        val logSwitchUri: Uri = Uri.parse("content://com.oplus.pantanal.ums.decision/log_switch_status")

        @JvmStatic
        fun debug(tag: String?, msg: String) {
            if (debugEnabled) {
                // Example: on the main thread, tag "Net" and msg "hi" log under
                // "Channel.Client[1000030]Net" as "(main)hi".
                val s1 = tagPrefix + tag
                val s2 = StringBuilders.startingWith('(').append(Thread.currentThread()
                        .name).append(')').append(msg).toString()

                Log.d(s1, s2)
            }
        }

        @JvmStatic
        fun info(tag: String?, msg: String) {
            if (debugEnabled) {
                val s1 = tagPrefix + tag
                val s2 = StringBuilders.startingWith('(').append(Thread.currentThread()
                        .name).append(')').append(msg).toString()

                Log.i(s1, s2)
            } else {
                // Without debug mode the thread name is left out and the message is logged
                // unchanged.
                Log.i("$tagPrefix$tag", msg)
            }
        }

        @JvmStatic
        fun error(tag: String?, msg: String) {
            if (debugEnabled) {
                val s1 = tagPrefix + tag
                val s2 = StringBuilders.startingWith('(').append(Thread.currentThread()
                        .name).append(')').append(msg).toString()
                Log.e(s1, s2)
            } else {
                Log.e("$tagPrefix$tag", msg)
            }
        }

        @JvmStatic
        fun warn(tag: String?, msg: String) {
            if (debugEnabled) {
                val s1 = tagPrefix + tag
                val s2 = StringBuilders.startingWith('(').append(Thread.currentThread()
                        .name).append(')').append(msg).toString()
                Log.w(s1, s2)
            } else {
                Log.w("$tagPrefix$tag", msg)
            }
        }


}
