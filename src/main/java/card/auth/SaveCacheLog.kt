/*
 * Formats a log line listing the given strings, built only when invoked.
 */
package card.auth

class SaveCacheLog(private val list: List<String>) : () -> String {
    override fun invoke(): String {
        return "saveCache, list: $list"
    }
}
