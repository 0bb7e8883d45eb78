/*
 * Runnable that, for any mode other than 0, casts its fields to a ClientProxy, a resource URI
 * string and optional bytes. It then submits a TextUtil task built from these through the proxy's
 * runTask.
 */
package app.room.support

import app.channel.TextUtil
import app.query.QueryListener
import com.oplus.channel.client.ClientProxy

class ResourceUriTask(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                androidx.emoji2.text.final__2.if__4(target)
                extra as QueryListener?
                payload as InterceptorProgram?
                // This mode has no owner instance left and always fails.
                throw NullPointerException()
            }
            else -> {
                val clientProxy = target as ClientProxy
                val resourceUri = extra as String
                // The payload may be null, and it is passed to TextUtil unchanged.
                val data = payload as ByteArray?
                clientProxy.runTask(TextUtil(clientProxy, resourceUri, data))
            }
        }
    }
}
