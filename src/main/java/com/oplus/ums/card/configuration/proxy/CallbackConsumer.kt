package com.oplus.ums.card.configuration.proxy

import p8.for__2

class CallbackConsumer(val callback: (Any?) -> Unit, val kind: Int) : for__2<Any?> {

    // Kind 0 goes through the provider proxy, every other kind calls the callback directly.
    override fun if__4(t: Any?) {
        when (kind) {
            0 -> {
                // The callback is not run here; the proxy receives the callback together with the
                // value.
                CardConfigurationProviderProxy.callFunction2(callback, t)
            }

            1 -> callback(t)
            else -> callback(t)
        }
    }

}
