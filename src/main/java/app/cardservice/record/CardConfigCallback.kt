/*
 * Adapts an untyped target function to Consumer2, Consumer and ExceptionSource: convert and accept
 * both cast target to a one-argument function and call it with the value.
 */
package app.cardservice.record

import app.card.provider.ExceptionSource
import app.concurrent.Consumer
import app.concurrent.Consumer2

import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.ums.card.configuration.proxy.CardConfigurationProviderProxy

class CardConfigCallback(val target: Any, val tag: Int): Consumer2<Any?, UIData>, Consumer<Any?>, ExceptionSource {
    override fun convert(value: Any?): UIData = (target as Function1<Any?, UIData>).invoke(value)

    override fun accept(value: Any?) {
        // Tag 1 goes through CardConfigurationProviderProxy.callFunction1; tags 2, 3 and any other
        // value invoke target directly.
        when (tag) {
            1 -> CardConfigurationProviderProxy.callFunction1(target as Function1<Any?, Any?>, value)
            2 -> (target as Function1<Any?, Any?>).invoke(value)
            3 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }

    override fun `get`(): String = (target as Exception).toString()
}
