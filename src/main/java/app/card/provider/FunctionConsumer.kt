package app.card.provider

import util.function.for__2

/**
 * The map returned by the function is discarded; only its side effects count.
 */
class FunctionConsumer(private val function: (String) -> Map<String, Boolean>) : for__2<String> {
    override fun do__5(t: String) {
        function(t)
    }
}
