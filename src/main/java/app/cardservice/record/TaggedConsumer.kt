/*
 * Adapts an untyped target function to RxJava's Consumer and ExceptionSource; for every tag,
 * accept casts target to a one-argument function and invokes it with the value, so the tag does
 * not change the result.
 */
package app.cardservice.record

import app.card.provider.ExceptionSource
import io.reactivex.functions.Consumer

class TaggedConsumer(val target: Any, val tag: Int): Consumer<Any?>, ExceptionSource {
    override fun accept(value: Any?) {
        when (tag) {
            0 -> (target as Function1<Any?, Any?>).invoke(value)
            1 -> (target as Function1<Any?, Any?>).invoke(value)
            2 -> (target as Function1<Any?, Any?>).invoke(value)
            3 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }

    override fun `get`(): String = (target as Exception).toString()
}
