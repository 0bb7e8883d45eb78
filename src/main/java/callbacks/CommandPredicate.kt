/*
 * Selects commands for removeIf: type 0 matches a type-2 command whose callbackId equals the key,
 * and any other type calls the key as a Boolean function.
 */
package callbacks

import app.bridge.BridgeCommand
import java.util.function.Predicate

class CommandPredicate(
    private val key: Any?,
    private val type: Int,
) :
    Predicate<Any?> {
    override fun test(it: Any?): Boolean {
        when (type) {
            0 -> {
                return ((it as BridgeCommand).callbackId == key as String) && (it.methodType == 2)
            }

            //自定义判断条件情况
            else -> {
                val conditions = key as Function1<Any?, *>
                return conditions(it) as Boolean
            }
        }
    }
}
