/*
 * One object serves as Mapper, Consumer and error message: apply and accept cast target to a
 * one-argument function and call it, while get casts target to Exception and returns "startService
 * exception=" followed by it.
 */
package app.cardservice

import functions.Consumer
import functions.Mapper
import message.AbstractErrMessage
import app.seeding.ServiceLogTags

@Suppress("UNCHECKED_CAST")
class StartServiceErrorMessage(
    val target: Any?,
    val kind: Int
) : Mapper<Any?, Any?>, Consumer<Any?>, AbstractErrMessage {

    override fun apply(value: Any?): Any? = (target as (Any?) -> Any?)(value)

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?)(value)
    }

    /**
     * 获取异常信息
     *
     * @return 异常信息
     */
    override fun get(): String {
        val exception = target as Exception
        ServiceLogTags.TAG
        return "startService exception=$exception"
    }
}
