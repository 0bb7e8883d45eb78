package login

import util.LogTags

class PostDelayFailureLogger(private val t: Throwable) : () -> Any? {
    /**
     * Only the throwable's message is logged, not its type or stack trace.
     */
    override fun invoke(): Any? = LogTags.StringBuilderFactory.create("postDelayJob failed: ").append(t.message).toString()
}
