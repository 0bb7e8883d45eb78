package app.transport

/**
 * 业务回调包装器
 * @param callback 业务回调对象
 * @param data 数据
 */
class DataCallbackTask(private val callback: (ByteArray) -> Unit, private val data: ByteArray) : Runnable {
    /**
     * Runs the callback on the thread of whichever handler posted it.
     */
    override fun run() = callback(data)
}
