package app.cardservice.utils

import com.oplus.pantanal.ums.cardservice.proxy.CardServiceServerProviderProxy
import io.reactivex.functions.Consumer

class CallbackConsumer<T : Any>(private val callback: Function1<T, Any?>, private val type: Int): Consumer<T> {
    /**
     * Only type 1 goes through the proxy; every other type invokes the callback synchronously on
     * the calling thread.
     */
    override fun accept(result: T) {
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
