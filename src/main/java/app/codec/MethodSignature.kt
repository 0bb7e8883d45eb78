/*
 * Builds a method signature string from reflection data, and exposes helpers that pass fixed text
 * through StringXor.
 */
package app.codec

import app.lazy.Producer
import app.reflection.Argument
import app.typedesc.TypeNames
import java.lang.reflect.Method

/**
 * 方法签名与编码文字的工具。
 */
object MethodSignature {
    @JvmField
    var instance: MethodSignature? = null

    @JvmStatic
    fun getMethodSignature(method: Method): String {
        val methodName: String = method.name
        val methodParams: Array<Class<*>> = method.parameterTypes
        // The signature is the method name, then each parameter descriptor in declaration order
        // with no separator, then the return type descriptor.
        val paramList = methodParams.joinToString(
            prefix = "", separator = "", postfix = "", transform = { TypeNames.descriptorOf(it) }
        )
        return methodName + paramList + TypeNames.descriptorOf(method.returnType)
    }

    /**
     * 返回编码后的空字符串。
     */
    @JvmStatic
    fun emptyText(): String {
        // Each of these literal helpers routes its fixed text through the same XOR coding that
        // xorText uses.
        return xorText("")
    }

    @JvmStatic
    fun nullText(): String {
        return xorText("")
    }

    @JvmStatic
    fun invokeAction(producer: Producer<*>, argument: Argument): Any? {
        // Only the producer is invoked, and its return value is passed straight back.
        return producer.invoke()
    }

    @JvmStatic
    fun emptyString(): String {
        return xorText("")
    }

    @JvmStatic
    fun emptyResult(): String {
        return xorText("")
    }

    @JvmStatic
    fun emptyValue(): String {
        return xorText("")
    }

    @JvmStatic
    fun blankText(): String {
        return StringXor.xorString("")
    }

    @JvmStatic
    fun xorText(str: String?): String {
        // Null is accepted and handled by the empty check in StringXor.xorString.
        return StringXor.xorString(str)
    }
}
