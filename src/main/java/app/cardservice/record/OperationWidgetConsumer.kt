/*
 * Adapts an untyped target function to Consumer and ExceptionSource: accept casts target to a
 * one-argument function and invokes it, except for tag 1, which routes the call through
 * OperationWidgetConfigProviderProxy.acceptOnCreate.
 */
package app.cardservice.record

import app.card.provider.ExceptionSource
import app.concurrent.Consumer

import com.oplus.ums.card.configuration.proxy.OperationWidgetConfigProviderProxy

class OperationWidgetConsumer(val target: Any, val tag: Int): Consumer<Any?>, ExceptionSource {
    override fun accept(value: Any?) {
        when (tag) {
            0 -> (target as Function1<Any?, Any?>).invoke(value)
            1 -> OperationWidgetConfigProviderProxy.acceptOnCreate(target as Function1<Any?, Any?>, value)
            2 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }

    override fun `get`(): String = (target as Exception).toString()
}
