/*
 * Wraps one untyped function so it can act as a throwing consumer, a throwing function or a
 * supplier. The function is cast to the shape each interface needs at call time.
 */
package app.cache

import lang.function.UnitValue
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import util.function.ThrowingConsumer
import util.function.ThrowingFunction
import app.data.callback.Supplier

class CallbackAdapter(val function: Any) :
    ThrowingConsumer<Any?>,
    ThrowingFunction<Any?, Any?>,
    Supplier<Any?> {

    @Throws(Exception::class)
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as (Any?) -> UnitValue)(value)
    }

    override fun apply(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (function as (Any?) -> Any?)(value) as SourceCardConfig?
    }

    override fun get(): Any? {
        return (function as Exception).toString()
    }
}
