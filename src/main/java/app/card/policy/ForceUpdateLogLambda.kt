package app.card.policy

/**
 * Builds the log string inside invoke, so callers pass it unevaluated.
 */
class ForceUpdateLogLambda(private val extraMsg: String) : () -> Any {
    override fun invoke(): Any = "isForceUpdate() $extraMsg"
}
