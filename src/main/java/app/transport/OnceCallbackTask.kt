/*
 * Runnable that passes one data array to a callback; writeData posts it for once callbacks.
 */
package app.transport

class OnceCallbackTask(private val callback: (ByteArray) -> Unit, private val data: ByteArray) : Runnable {
    override fun run() = callback(data)
}
