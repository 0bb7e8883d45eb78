package app.strategy

/**
 * Server end of a channel: takes the data a card-provider app sends for a client's callback id.
 */
interface ChannelRequest {
    fun runCallback(clientName: String, callbackId: String, data: ByteArray)
}
