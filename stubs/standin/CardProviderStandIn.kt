// Stand-in for a card-provider app (another app, not part of the project and served by no
// registry). It is a client of this module's CardServiceServerProvider under its own class name:
// the module's "pull" hands it the observe/request commands; it answers an observed card with the
// data a run gave it ("setData"; arg: callback id such as "card:5&2&1"; extras: data), again when
// that data changes, and records the requests it is sent ("requests").
package standin

import android.os.Bundle
import app.channel.ChannelService
import com.oplus.channel.client.ClientChannel
import com.oplus.channel.client.ClientProxy
import com.oplus.channel.client.CommandCodec
import com.oplus.channel.client.provider.ChannelClientProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class CardProviderStandIn : ChannelClientProvider() {

    private object CardClient : ChannelService {
        val data = ConcurrentHashMap<String, ByteArray>()
        val callbacks = ConcurrentHashMap<String, (ByteArray) -> Unit>()
        val requests: MutableList<ByteArray> = java.util.Collections.synchronizedList(ArrayList())

        override fun getRequestActionIdentify(params: ByteArray) = ClientProxy.ActionIdentify("", "", "", "")

        override fun request(requestData: ByteArray) {
            requests.add(requestData)
        }

        override fun requestOnce(requestData: ByteArray, callback: (ByteArray) -> Unit) {
            requests.add(requestData)
        }

        override fun observe(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit) {
            callbacks[observeResStr] = callback
            data[observeResStr]?.let(callback)
        }

        override fun replaceObserve(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit) {
            observe(observeResStr, requestData, callback)
        }

        override fun unObserve(observeResStr: String) {
            callbacks.remove(observeResStr)
        }
    }

    override fun onCreate(): Boolean {
        val context = context ?: return false
        ClientChannel.initClientChannel(context, Executors.newSingleThreadExecutor())
        ClientChannel.registerClient(SERVER_AUTHORITY, javaClass.name, CardClient)
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        return when (method) {
            METHOD_SET_DATA -> {
                val key = arg ?: return null
                val bytes = extras?.getByteArray(CommandCodec.KEY_DATA) ?: return null
                CardClient.data[key] = bytes
                CardClient.callbacks[key]?.invoke(bytes)
                Bundle()
            }

            METHOD_REQUESTS -> {
                val list = synchronized(CardClient.requests) { ArrayList(CardClient.requests) }
                Bundle().apply {
                    putInt(KEY_COUNT, list.size)
                    list.forEachIndexed { index, bytes -> putByteArray(CommandCodec.KEY_DATA + index, bytes) }
                }
            }

            else -> super.call(method, arg, extras)
        }
    }

    companion object {
        const val SERVER_AUTHORITY = "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider"
        const val METHOD_SET_DATA = "setData"
        const val METHOD_REQUESTS = "requests"
        const val KEY_COUNT = "count"
    }
}
