/*
 * Routes a callback value to a wrapped function picked by kind, or gives the text of a wrapped
 * exception. Both roles read the one target field, so a function target only suits if__4 and an
 * Exception target only suits get.
 */
package app.cache

import app.card.provider.ExceptionSource
import com.oplus.ums.card.configuration.data.RestApiService
import kotlin.jvm.functions.Function1
import p8.for__2

/**
 * Forwards a callback value to the wrapped function. Kind 1 goes through
 * [RestApiService]; [get] describes the wrapped exception.
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : for__2<Any?>, ExceptionSource {

    override fun if__4(value: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, *>).invoke(value)
            // Only kind 1 hands the function and value to RestApiService instead of calling the
            // function directly.
            1 -> RestApiService.invokeSubscriptionCallback(target as Function1<Any?, *>, value)
            2 -> (target as Function1<Any?, *>).invoke(value)
            3 -> (target as Function1<Any?, *>).invoke(value)
            4 -> (target as Function1<Any?, *>).invoke(value)
            else -> (target as Function1<Any?, *>).invoke(value)
        }
    }

    override fun get(): String = (target as Exception).toString()
}
