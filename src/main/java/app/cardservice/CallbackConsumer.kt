package app.cardservice

import functions.Consumer

class CallbackConsumer(
    val handler: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?> {

    /**
     * Ignores kind; any result from handler is dropped because accept returns Unit.
     */
    override fun accept(value: Any?) {
        handler(value)
    }
}
