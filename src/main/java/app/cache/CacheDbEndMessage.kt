/*
 * Supplies a fixed log text through invoke, for lazy log calls.
 */
package app.cache

internal object CacheDbEndMessage : () -> String {
    override fun invoke(): String = "getCache from db end"
}
