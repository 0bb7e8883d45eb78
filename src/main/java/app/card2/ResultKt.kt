/*
 * Both checks are true only for the matching subtype holding non-null data, so Error or null data
 * gives false.
 */
package app.card2

fun Result2<*>.isSuccessWithData(): Boolean {
    return this is Result2.Success<*> && this.data != null
}

fun Result2<*>.isSuspendingWithData(): Boolean {
    return this is Result2.Suspending<*> && this.data != null
}
