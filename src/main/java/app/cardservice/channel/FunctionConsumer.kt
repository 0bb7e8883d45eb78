/*
 * Passes each consumed value to the wrapped lambda and discards whatever it returns.
 */
package app.cardservice.channel

import util.function.ThrowingConsumer

/**
 * 转发消费者。
 *
 * 接收参数并将其转发给给定的函数 lambda 处理。
 */
class FunctionConsumer(private val function: (Any?) -> Any?) : ThrowingConsumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
