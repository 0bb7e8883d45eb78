/*
 * Tests whether a card result is a Success or Suspending holding non-null data. The JvmName
 * wrappers expose the same checks as plain functions that take the result.
 */
package app.card.filter

internal fun CardResult<*>.isSuccessWithData(): Boolean = this is CardResult.Success<*> && data != null

internal fun CardResult<*>.isSuspendingWithData(): Boolean = this is CardResult.Suspending<*> && data != null

/**
 * The same checks called with the result as argument.
 */
@JvmName("isSuccessWithDataOf")
internal fun isSuccessWithData(result: CardResult<*>): Boolean = result.isSuccessWithData()

@JvmName("isSuspendingWithDataOf")
internal fun isSuspendingWithData(result: CardResult<*>): Boolean = result.isSuspendingWithData()
