/*
 * Builds, when invoked, a database error log line ending with the throwable's message.
 */
package card.display

import LogTags.StringBuilderFactory

class DbErrorMessage(private val throwable: Throwable) : Function0<String> {
    override fun invoke(): String = StringBuilderFactory.create("safeUseCardDisplayDao, has error: ").append(throwable.message).toString()
}
