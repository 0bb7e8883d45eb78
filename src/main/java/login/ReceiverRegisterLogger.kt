/*
 * Singleton lazy-log supplier returning a constant receiver-registration message.
 */
package login

object ReceiverRegisterLogger : () -> String {
    override fun invoke(): String = "register login state receiver"
}
