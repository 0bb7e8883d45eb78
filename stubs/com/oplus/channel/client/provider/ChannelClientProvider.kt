// Stand-in for the channel SDK's ChannelClientProvider (not served by any registry): the provider of
// a client app. A server calls "pull" on it (arg: client name) with its commands, or without them to
// have the client pull; the registered ClientProxy runs them.
package com.oplus.channel.client.provider

import android.os.Bundle
import android.util.Log
import com.oplus.channel.client.ClientChannel
import com.oplus.channel.client.CommandCodec
import standin.CallProvider

open class ChannelClientProvider : CallProvider() {

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != CommandCodec.METHOD_PULL) {
            Log.w(TAG, "call, unknown method=$method")
            return null
        }
        val proxy = ClientChannel.findProxy(arg, extras?.getString(CommandCodec.KEY_SERVER_AUTHORITY))
        if (proxy == null) {
            Log.w(TAG, "call pull, no client $arg")
            return Bundle().apply { putBoolean(CommandCodec.KEY_CONSUMED, false) }
        }
        proxy.onPull(extras)
        return Bundle().apply { putBoolean(CommandCodec.KEY_CONSUMED, true) }
    }

    private companion object {
        private const val TAG = "Channel.ClientProvider"
    }
}
