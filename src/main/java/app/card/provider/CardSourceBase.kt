/*
 * Abstract card config source; isValid defaults to accepting everything and onDataChanged to a
 * no-op.
 */
package app.card.provider

import app.card.config.RawCardConfigSource

abstract class CardSourceBase<T> : RawCardConfigSource {

    abstract fun refresh()

    open fun <E> isValid(e: E): Boolean = true
    open fun onDataChanged(data: List<T>) {}

    abstract val count: Int
}
