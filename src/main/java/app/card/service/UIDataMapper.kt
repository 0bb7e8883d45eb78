/*
 * Wraps one function so that it works as a mapping step, casting the result to UIData or null, and
 * as a consumer that discards the result.
 */
package app.card.service

import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

class UIDataMapper(val mapper: (Any?) -> Any?, val kind: Int) : ThrowingFunction<Any, UIData?>, ThrowingConsumer<Any> {

    override fun apply(it: Any): UIData? {
        return mapper.invoke(it) as UIData?
    }

    override fun accept(it: Any) {
        when (kind) {
            1 -> mapper.invoke(it)
            else -> mapper.invoke(it)
        }
    }
}
