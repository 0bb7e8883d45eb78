/*
 * Matches a BridgeCommand whose callbackId equals the given service name; any other argument type
 * throws ClassCastException.
 */
package app.transport

import app.bridge.BridgeCommand
import java.util.function.Predicate

internal class ServiceNamePredicate(private val serviceName: String) : Predicate<Any?> {

    override fun test(o: Any?): Boolean {
        o as BridgeCommand
        return o.callbackId == serviceName
    }
}
