package app.cardservice.utils

import com.oplus.pantanal.ums.cardservice.proxy.CardServiceServerProviderProxy
import p8.for__2

class CallbackConsumer(private val callback: Function1<Any, Any?>, private val type: Int): for__2<Any> {
    /**
     * Only type 1 goes through the proxy; every other type invokes the callback synchronously on
     * the calling thread.
     */
    override fun if__4(result: Any) {
        when (type) {
            // Type 1 is routed through the provider proxy instead of calling the callback directly
            1 -> {
                CardServiceServerProviderProxy.notifyCardConfigCallback(callback, result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }
}
