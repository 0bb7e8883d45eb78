/*
 * Wraps one lambda for both implemented interfaces, returning its result from do__5 and passing
 * values to it from if__4 by mode.
 */
package com.oplus.ums.card.configuration.data

import n8.class__2
import p8.for__2
import p8.new__2

/**
 * 接口统一
 */
class CallbackAdapter(@JvmField val handler: ((result: Any?) -> Any?), @JvmField val mode: Int) :
    for__2, new__2 {
    override fun do__5(result: Any?): class__2 {
        return handler.invoke(result) as class__2
    }

    override fun if__4(t: Any?) {
        when (mode){
            // Mode 0 passes the lambda to RestApiService instead of calling it here; all other
            // modes call it directly.
            0 -> RestApiService.dispatchNetworkStateChange(handler, t)
            1 -> handler.invoke(t)
            else -> handler.invoke(t)
        }
    }
}
