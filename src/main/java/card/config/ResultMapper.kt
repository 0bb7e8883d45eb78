/*
 * Wraps one function for two interfaces: accept drops its result, while apply casts it to
 * CardResult and fails when it is not one.
 */
package card.config

import app.card.filter.CardResult
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

class ResultMapper(
    private val function: (Any?) -> Any
) : ThrowingConsumer<Any>, ThrowingFunction<Any, CardResult<*>> {
    override fun accept(t: Any?) {
        function(t)
    }

    override fun apply(t: Any?): CardResult<*> {
        return function(t) as CardResult<*>
    }
}
