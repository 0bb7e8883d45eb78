/*
 * Matches every command whose methodType is neither 2 nor 3, so removeIf drops them.
 */
package callbacks

import app.bridge.BridgeCommand
import java.util.function.Predicate

object CommandFilter : Predicate<Any?> {
    override fun test(it: Any?): Boolean {
        val it = it as BridgeCommand
        return !((it.methodType == 2 || it.methodType == 3) )
    }
}
