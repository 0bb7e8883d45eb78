package app.card.filter

/**
 * A Success holding null counts as having no data.
 */
internal val CardResult<*>.isSuccessWithData: Boolean get() = this is CardResult.Success<*> && data != null

internal val CardResult<*>.isSuspendingWithData: Boolean get() = this is CardResult.Suspending<*> && data != null
