package app.room.support

import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/**
 * Maps every invalidation signal to the same query [maybe], so each signal re-runs the query.
 */
class ProviderCallable<T>(private val maybe: MaybeSource<T>) : Function<Any, MaybeSource<T>> {
    override fun apply(signal: Any): MaybeSource<T> = maybe
}
