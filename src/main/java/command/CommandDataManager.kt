package command

import android.os.Bundle
import app.bridge.BridgeCommand
import com.oplus.channel.client.CommandCodec

/**
 * Commands a server keeps for each client until the client takes them: the standing observe
 * commands (types 2 and 3, replaced as a whole) and the one-shot ones (appended). Callers lock
 * [clientCommandsMap] while they change it.
 */
object CommandDataManager {

    val clientCommandsMap = HashMap<String, ClientCommands?>()

    class ClientCommands(
        var observeCommands: List<BridgeCommand>,
        private val sendingCommands: MutableList<BridgeCommand>,
        val otherCommands: MutableList<BridgeCommand>,
    ) {
        /** Takes the one-shot commands that are to be sent now. */
        fun prepare() {
            synchronized(clientCommandsMap) {
                sendingCommands.addAll(otherCommands)
                otherCommands.clear()
            }
        }

        /** The standing commands and the ones taken by [prepare], for the client [clientName]. */
        fun encodeCommandData(clientName: String): Bundle? {
            val commands = synchronized(clientCommandsMap) { observeCommands + sendingCommands }
                .map { Command(it.methodType, it.callbackId, it.payload) }
            return CommandCodec.encode(commands).apply { putString("clientName", clientName) }
        }

        /** Commands taken but not consumed by the client go back in front of the queue. */
        fun release() {
            synchronized(clientCommandsMap) {
                otherCommands.addAll(0, sendingCommands)
                sendingCommands.clear()
            }
        }

        internal fun consumed() {
            synchronized(clientCommandsMap) { sendingCommands.clear() }
        }
    }

    fun getCommandCache(clientName: String): ClientCommands? =
        synchronized(clientCommandsMap) { clientCommandsMap[clientName] }

    /** The client took the commands handed out since [ClientCommands.prepare]. */
    fun clearCommandData(clientName: String) {
        getCommandCache(clientName)?.consumed()
    }
}
