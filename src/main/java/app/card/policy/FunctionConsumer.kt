package app.card.policy

import io.reactivex.functions.Consumer

/** Kotlin Function1 → Consumer(accept) 适配器 */
class FunctionConsumer(private val function: (Any?) -> Any?, private val variant: Int) : Consumer<Any?> {
    // Every variant forwards the value to the function the same way.
    override fun accept(t: Any?) {
        // The function's result is discarded, since accept returns nothing.
        function(t)
    }
}
