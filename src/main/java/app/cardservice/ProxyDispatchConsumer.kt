/*
 * Forwards each item to a callback. Kind 1 instead routes it through the proxy's config subscriber
 * notifier and hands the callback over with it.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.proxy.CardServiceServerProviderProxy
import p8.Consumer

class ProxyDispatchConsumer(private val callback: (Any?) -> Unit, private val kind: Int) : Consumer<Any?> {
    override fun accept(item: Any?) {
        when (kind) {
            1 -> {
                CardServiceServerProviderProxy.notifyCardConfigSubscriber(callback, item)
            }
            2 -> callback.invoke(item)
            3 -> callback.invoke(item)
            else -> callback.invoke(item)
        }
    }
}
