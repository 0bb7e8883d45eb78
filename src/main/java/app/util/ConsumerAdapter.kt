/*
 * ThrowingConsumer adapter whose kind picks the call path: kind 1 passes the function and argument
 * to RestApiService.invokeScheduledExecutorsCallback, and every other kind calls the function
 * directly.
 */
package app.util

import com.oplus.ums.card.configuration.data.RestApiService
import util.function.ThrowingConsumer

class ConsumerAdapter(
    private val function: (Any?) -> Any?,
    private val kind: Int,
) : ThrowingConsumer<Any?> {

    override fun accept(arg: Any?) {
        when (kind) {
            1 -> RestApiService.invokeScheduledExecutorsCallback(function, arg)
            else -> function.invoke(arg)
        }
    }
}
