package login

/**
 * Stateless, so one shared instance serves every registration log call.
 */
object ReceiverRegisterLogger : () -> Any? {
    override fun invoke(): Any? = "register login state receiver"
}
