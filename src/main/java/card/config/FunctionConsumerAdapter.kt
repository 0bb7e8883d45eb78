package card.config

import app.rx2.ResultValue
import util.function.ThrowingConsumer
import util.function.ThrowingFunction

// Lets one Kotlin function serve as both a consumer and a mapping function
class FunctionConsumerAdapter(
    private val function: (Any?) -> Any?
) : ThrowingConsumer<Any?>, ThrowingFunction<Any?, ResultValue<*>> {

    override fun accept(value: Any?) {
        function.invoke(value)
    }

    override fun apply(value: Any?): ResultValue<*> {
        // Fails when the function returns null or anything other than a ResultValue.
        return function.invoke(value) as ResultValue<*>
    }
}
