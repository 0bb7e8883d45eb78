/*
 * Wraps one lambda so it can act as a consumer that discards the result, or as a function whose
 * result must be a ResultValue.
 */
package app.cardservice.channel

import app.rx2.ResultValue
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

/**
 * 双接口适配器。
 *
 * 同时实现 ThrowingConsumer 和 ThrowingFunction，
 * 将传入的 lambda 处理逻辑统一封装。
 */
class FunctionAdapter(private val function: (Any?) -> Any?) :
    ThrowingConsumer<Any?>, ThrowingFunction<Any?, ResultValue<*>> {

    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any?): ResultValue<*> {
        // A result of any other type, or null, fails this cast and throws.
        return function(value) as ResultValue<*>
    }
}
