/*
 * Builds, when invoked, a failed-reset log line ending with the throwable's message and a period.
 */
package card.display

import LogTags.StringBuilderFactory

class ResetDbErrorMessage(private val throwable: Throwable) : Function0<String> {
    override fun invoke(): String = StringBuilderFactory.create("safeUseCardDisplayDao, reset db error: ").append(throwable.message).append('.').toString()
}
