/*
 * Runs an observer callback with its data when executed as a Runnable.
 */
package callbacks

class CallbackTask(
    private val callback: (ByteArray) -> Unit,
    private val data: ByteArray,
) : Runnable {
    override fun run() {
        callback(data)
    }
}
