/*
 * Wraps a string-to-map function as an RxJava Consumer invoking it per value.
 */
package app.card.provider

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (String) -> Map<String, Boolean>) : Consumer<String> {
    override fun accept(t: String) {
        function(t)
    }
}
