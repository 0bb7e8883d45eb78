/*
 * Adapts a string-to-map function into an RxJava Consumer that calls it.
 */
package app.card.provider

import io.reactivex.functions.Consumer

class ActionAdapter(private val function: (String) -> Map<String, Boolean>) : Consumer<String> {
    override fun accept(t: String) {
        function(t)
    }
}
