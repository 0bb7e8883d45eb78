/*
 * Hands every consumed value to the wrapped function and drops the return value, for any value of
 * type.
 */
package app.cardservice.channel

import util.function.ThrowingConsumer

/**
 * 将收到的值交给给定函数处理的消费者（类型 B）。
 */
class SwitchConsumerB(private val function: (Any?) -> Any?, private val type: Int) : ThrowingConsumer<Any?> {

    override fun accept(value: Any?) {
        when (type) {
            0 -> function(value)
            else -> function(value)
        }
    }
}
