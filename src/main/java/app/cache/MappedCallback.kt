/*
 * Adapts one untyped function to consumer, function and supplier interfaces. kind only changes
 * which function type accept casts to, and apply casts the result to List<*>?.
 */
package app.cache

import lang.function.UnitValue
import util.function.ThrowingConsumer
import util.function.ThrowingFunction
import app.data.callback.Supplier

class MappedCallback(val function: Any, val kind: Int) : ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?>, Supplier<Any?> {

    @Throws(Exception::class)
    override fun accept(value: Any?) {
        if (kind != 1) {
            @Suppress("UNCHECKED_CAST")
            (function as (Any?) -> UnitValue)(value)
        } else {
            @Suppress("UNCHECKED_CAST")
            (function as (Any?) -> Any?)(value)
        }
    }

    @Throws(Exception::class)
    override fun apply(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (function as (Any?) -> Any?)(value) as List<*>?
    }

    override fun get(): Any? {
        return (function as Exception).toString()
    }
}
