/*
 * Lazily builds the debug line showing the extraMsg that isForceUpdate reads.
 */
package app.card.policy

class ForceUpdateLogLambda(private val extraMsg: String) : () -> String {
    override fun invoke(): String = "isForceUpdate() $extraMsg"
}
