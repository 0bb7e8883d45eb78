// Stand-in for a UI host's channel server (launcher, assistant screen, system UI, ...: other apps,
// not part of the project and served by no registry). A run tells it what to observe or request of a
// client of this module ("observe", "replaceObserve", "unObserve", "request"; arg: client name;
// extras: serverAuthority, key, data); it hands those commands out on "pullCommand", records what the
// client sends back on "runCallback" and shows it on "received" (extras: key = callback id).
package standin

import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import com.oplus.channel.client.CommandCodec
import command.Command
import java.util.concurrent.ConcurrentHashMap

class UiHostServerProvider : CallProvider() {

    private class ClientState {
        val observes = LinkedHashMap<String, Command>()
        val oneShots = ArrayList<Command>()
    }

    private var authorities: List<String> = emptyList()

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        authorities = info?.authority?.split(';') ?: emptyList()
        super.attachInfo(context, info)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val clientName = arg ?: return null
        val authority = extras?.getString(CommandCodec.KEY_SERVER_AUTHORITY) ?: authorities.firstOrNull() ?: return null
        val clientKey = "$authority/$clientName"
        val state = clients.getOrPut(clientKey) { ClientState() }
        val key = extras?.getString(KEY_KEY) ?: ""
        val data = extras?.getByteArray(CommandCodec.KEY_DATA)
        when (method) {
            CommandCodec.METHOD_PULL_COMMAND -> synchronized(state) {
                val commands = state.observes.values + state.oneShots
                state.oneShots.clear()
                return CommandCodec.encode(commands)
            }

            CommandCodec.METHOD_RUN_CALLBACK -> {
                val callbackId = extras?.getString(CommandCodec.KEY_CALLBACK_ID) ?: return null
                if (data != null) {
                    received.getOrPut("$clientKey/$callbackId") { ArrayList() }.let { synchronized(it) { it.add(data) } }
                }
                return Bundle()
            }

            METHOD_RECEIVED -> {
                val list = received["$clientKey/$key"]?.let { synchronized(it) { ArrayList(it) } } ?: emptyList()
                return Bundle().apply {
                    putInt(KEY_COUNT, list.size)
                    list.forEachIndexed { index, bytes -> putByteArray(CommandCodec.KEY_DATA + index, bytes) }
                }
            }

            METHOD_OBSERVE -> synchronized(state) { state.observes[key] = Command(CommandCodec.TYPE_OBSERVE, key, data) }
            METHOD_REPLACE_OBSERVE -> synchronized(state) { state.observes[key] = Command(CommandCodec.TYPE_REPLACE_OBSERVE, key, data) }
            METHOD_UN_OBSERVE -> synchronized(state) { state.observes.remove(key) }
            METHOD_REQUEST -> synchronized(state) { state.oneShots.add(Command(CommandCodec.TYPE_REQUEST, "", data)) }
            else -> return null
        }
        // The client observes this URI and pulls the commands.
        context?.contentResolver?.notifyChange(Uri.parse("content://$authority/pull/$clientName"), null)
        return Bundle()
    }

    companion object {
        const val METHOD_OBSERVE = "observe"
        const val METHOD_REPLACE_OBSERVE = "replaceObserve"
        const val METHOD_UN_OBSERVE = "unObserve"
        const val METHOD_REQUEST = "request"
        const val METHOD_RECEIVED = "received"
        const val KEY_KEY = "key"
        const val KEY_COUNT = "count"

        private val clients = ConcurrentHashMap<String, ClientState>()
        private val received = ConcurrentHashMap<String, MutableList<ByteArray>>()
    }
}
