/*
 * Holds a three-way outcome: Success and Suspending carry data and Error carries an exception. The
 * mutable label is shared by all three and is not part of the printed text.
 */
package app.card2

sealed class Result2<out R>(var label: String = "") {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Suspending<out T>(val data: T) : Result2<T>()
    /**
     * Because it is Result2<Nothing>, covariance lets an Error stand in for a Result2 of any type.
     */
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Suspending -> "Suspending[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
