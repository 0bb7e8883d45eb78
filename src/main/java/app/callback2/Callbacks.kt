/*
 * Holds an optional onClose handler for a value of type T, which is null by default.
 */
package app.callback2

import lang.function.UnitValue

data class Callbacks<T : Any>(

    val onClose: ((T) -> UnitValue)? = null

)
