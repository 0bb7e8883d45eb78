package login

import util.LogTags

class LoginStateLogger2(private val action: String, private val preLogin: Boolean) : () -> Any? {
    /**
     * The string is built on each invoke, not when constructed.
     */
    override fun invoke(): Any? = LogTags.StringBuilderFactory.create("LoginStateChanged, onReceive:").append(action).append(", isPreLogin:").append(preLogin).toString()
}
