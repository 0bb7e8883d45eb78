/*
 * Lazy log supplier formatting the throwable's message only when invoked.
 */
package login


class PostDelayFailureLogger(private val t: Throwable) : () -> String {
    override fun invoke(): String = LogTags.StringBuilderFactory.create("postDelayJob failed: ").append(t.message).toString()
}
