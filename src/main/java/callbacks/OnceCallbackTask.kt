/*
 * Runs a once callback with its data as a Runnable.
 */
package callbacks

class OnceCallbackTask(
    private val callback: (ByteArray) -> Unit,
    private val data: ByteArray,
) : Runnable {
    override fun run() {
        callback(data)
    }
}
