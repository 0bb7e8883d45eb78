/*
 * Wraps one lambda as both Mapper and Consumer: apply returns its result, while accept chooses by
 * kind, calling it directly for kind 2 after referencing UiDataChannelPolicy.Companion, through
 * RestApiService.invokeHandler for kind 3, and directly otherwise.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import com.oplus.ums.card.configuration.data.RestApiService
import functions.Consumer
import functions.Mapper

class FunctionAdapter(
    val function: (Any?) -> Any?,
    val kind: Int
) : Mapper<Any?, Any?>, Consumer<Any?> {

    override fun apply(value: Any?): Any? = function(value)

    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                UiDataChannelPolicy.Companion
                function(value)
            }
            3 -> RestApiService.invokeHandler(function, value)
            else -> function(value)
        }
    }
}
