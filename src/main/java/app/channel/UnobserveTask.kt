/*
 * Packages a client and an observed resource key as a Runnable, so the unobserve work runs
 * whenever the caller schedules it.
 */
package app.channel

import com.oplus.channel.client.ClientProxy
import app.client.support.Logger2

/** 取消观察任务：记录日志后把 [UnobserveAction] 交给 ClientProxy 处理。 */
class UnobserveTask(private val client: ClientProxy, private val res: String) : Runnable {
    override fun run() {
        Logger2.info(client.goto__3, "processUnObserve: observeRes=$res")
        client.goto__3(UnobserveAction(client, res))
    }
}
