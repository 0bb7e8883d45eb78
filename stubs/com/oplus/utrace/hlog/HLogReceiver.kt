// Stand-in for the utrace HLog library's HLogReceiver (not served by any registry): the receiver of
// the trace service's log-upload broadcasts. There is no trace service or upload server on this
// machine, so no broadcast of it arrives and a received one is ignored.
package com.oplus.utrace.hlog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HLogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }

    companion object {
        const val TAG = "HLogReceiver"

        @Volatile
        private var instance: HLogReceiver? = null

        @JvmStatic
        fun logPrefix(): String = "[$TAG]"

        @JvmStatic
        fun setInstance(receiver: HLogReceiver?) {
            instance = receiver
        }
    }
}
