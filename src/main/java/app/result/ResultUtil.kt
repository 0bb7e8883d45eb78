@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ResultUtil")

package app.result

inline fun <T> failure(exception: Throwable): Result<T> {
    return Result.failure(exception)
}

/**
 * The failed value in the form Result keeps inside: Java callers store it as Object next to plain
 * success values, and Result's own checks see it as a failure.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Throws the stored exception only for a failed Result; anything else returns normally.
 */
@PublishedApi
internal fun Any?.throwOnFailure() {
    if (this is Result.Failure)
        throw exception
}
