/*
 * Produces, only when invoked, the log line reporting the boolean received from the card
 * disability change subscription.
 */
package fenlator

import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class DisabilityChangeResultLog(val result: Boolean): Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilders.create("subscribeCardDisabilityChangeObservable on Receive: result = ").append(result).toString()
    }
}
