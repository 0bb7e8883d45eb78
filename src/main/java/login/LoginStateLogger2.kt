/*
 * Lazy log message supplier, built only when invoked, reporting action and preLogin flag.
 */
package login


class LoginStateLogger2(private val action: String, private val preLogin: Boolean) : () -> String {
    override fun invoke(): String = LogTags.StringBuilderFactory.create("LoginStateChanged, onReceive:").append(action).append(", isPreLogin:").append(preLogin).toString()
}
