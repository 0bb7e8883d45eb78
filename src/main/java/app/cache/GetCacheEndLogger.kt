/*
 * Supplies the fixed log text marking the end of a database cache read.
 */
package app.cache

internal object GetCacheEndLogger : () -> String {
    override fun invoke(): String = "getCache from db end"
}
