/*
 * Sealed outcome of a card request. It is either Success or Suspending with data, or Error with an
 * exception, and each carries a settable label and request bounds.
 */
package app.card.filter

import app.card2.RequestResult

sealed class CardResult<out R> {
    var label: String = ""
    var bounds: RequestResult = RequestResult()
    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        is Suspending<*> -> "Suspending[data=$data]"
    }

    data class Success<out T>(val data: T) : CardResult<T>()

    data class Error(val exception: Exception) : CardResult<Nothing>()

    data class Suspending<out T>(val data: T) : CardResult<T>()
}
