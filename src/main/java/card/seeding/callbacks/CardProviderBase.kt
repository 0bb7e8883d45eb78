/*
 * Abstract base for card providers that accepts every item and ignores the valid-type list,
 * leaving type, filtering and refresh to subclasses.
 */
package card.seeding.callbacks

import provider.SeedingCardProvider

/**
 * Abstract base for [SeedingCardProvider] implementations.
 */
abstract class CardProviderBase<T> : SeedingCardProvider {
    abstract fun getProviderType(): Int

    abstract fun filter(items: List<T>): List<T>

    abstract fun refresh()

    override fun <T> accept(item: T): Boolean = true
    override fun checkValidTypes(validTypes: MutableList<Int>) {}
}
