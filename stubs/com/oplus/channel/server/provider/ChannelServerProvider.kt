// Stand-in for the channel SDK's ChannelServerProvider (not served by any registry): the provider of
// a server app. Its clients call "pullCommand" (arg: client name) for their pending commands and
// "runCallback" (arg: client name; extras: callback id, data) to hand back data, which goes to the
// ChannelRequest that ServerChannel holds for this provider's authority.
package com.oplus.channel.server.provider

import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.util.Log
import app.strategy.ChannelRequest
import com.oplus.channel.client.CommandCodec
import com.oplus.channel.server.ServerChannel
import command.CommandDataManager
import java.util.concurrent.Executors
import standin.CallProvider

open class ChannelServerProvider : CallProvider() {

    private var providerAuthority: String? = null

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        providerAuthority = info?.authority?.split(';')?.firstOrNull()
        super.attachInfo(context, info)
    }

    /** The authority whose server this provider serves. */
    open fun getAuthority(): String = providerAuthority ?: ""

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val clientName = arg ?: return null
        return when (method) {
            CommandCodec.METHOD_RUN_CALLBACK -> {
                val request = ServerChannel.getChannelRequest(getAuthority())
                val callbackId = extras?.getString(CommandCodec.KEY_CALLBACK_ID)
                val data = extras?.getByteArray(CommandCodec.KEY_DATA)
                if (request == null || callbackId == null || data == null) {
                    Log.w(TAG, "runCallback dropped, server=$request, client=$clientName, callbackId=$callbackId")
                    null
                } else {
                    dispatcher.execute { dispatchRequest(clientName, callbackId, request, data) }
                    Bundle()
                }
            }

            CommandCodec.METHOD_PULL_COMMAND -> {
                val commandCache = CommandDataManager.getCommandCache(clientName)
                commandCache?.prepare()
                try {
                    val bundle = commandCache?.encodeCommandData(clientName) ?: Bundle()
                    CommandDataManager.clearCommandData(clientName)
                    bundle
                } finally {
                    commandCache?.release()
                }
            }

            else -> {
                Log.w(TAG, "call, unknown method=$method")
                null
            }
        }
    }

    companion object {
        private const val TAG = "Channel.ServerProvider"

        /** Callbacks run one at a time, in the order the clients sent them. */
        private val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "ChannelServerDispatch") }

        @JvmStatic
        fun dispatchRequest(clientName: String, callbackId: String, request: ChannelRequest, data: ByteArray) {
            request.runCallback(clientName, callbackId, data)
        }
    }
}
