/*
 * Each call builds a new LooperHandler on the thread's looper, so the HandlerThread must already
 * be started.
 */
package app.transport

import android.os.HandlerThread
import app.channel.server.LooperHandler

/**
 * Handler 提供者蓝图
 */
class LooperSupplier(private val handlerThread: HandlerThread) : () -> LooperHandler {
    override fun invoke(): LooperHandler {
        return LooperHandler(handlerThread.looper)
    }
}
