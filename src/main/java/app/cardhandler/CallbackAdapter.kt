package app.cardhandler

import app.callback.ResultListener

internal class CallbackAdapter(private val callback: (Any?) -> Unit, private val type: Int) : ResultListener {
    override fun onResult(result: Any?) {
        // Every type value, including unknown ones, passes result to callback unchanged.
        when (type) {
            0 -> callback(result)
            1 -> callback(result)
            2 -> callback(result)
            else -> callback(result)
        }
    }
}
