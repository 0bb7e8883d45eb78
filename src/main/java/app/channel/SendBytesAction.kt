/*
 * A callable that, when invoked, sends its stored bytes through the client and returns UnitValue.
 */
package app.channel

import com.oplus.channel.client.ClientProxy
import lang.function.UnitValue

class SendBytesAction(
    private val client: ClientProxy,
    private val data: ByteArray
) : () -> UnitValue {
    override fun invoke(): UnitValue {
        client.for__4.sendBytes(data)
        return UnitValue
    }
}
