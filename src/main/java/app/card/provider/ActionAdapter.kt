package app.card.provider

import util.function.for__2

/**
 * The returned map is ignored; the call runs only for its effects.
 */
class ActionAdapter(private val function: (String) -> Map<String, Boolean>) : for__2<String> {
    override fun do__5(t: String) {
        function(t)
    }
}
