@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.result

inline fun <T> failure(exception: Throwable): Result<T> {
    return Result.failure(exception)
}

/**
 * Throws the stored exception only for a failed Result; anything else returns normally.
 */
@PublishedApi
internal fun Any?.throwOnFailure() {
    if (this is Result.Failure)
        throw exception
}
