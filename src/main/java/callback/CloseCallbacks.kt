/*
 * Holds an optional close callback taking a T. Equality and hash code come only from that
 * callback, so wrappers of the same function value compare equal.
 */
package callback

import lang.function.UnitValue

class CloseCallbacks<T>(
    /**
     * 关闭回调
     */
    val onClose: ((T) -> UnitValue)? = null
) {

    override fun toString(): String {
        return StringBuilder("Callbacks(").apply {
            append("onClose=")
            append(onClose)
            append(')')
        }.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is CloseCallbacks<*> -> {
                if (onClose != other.onClose) return false
                true
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return onClose?.hashCode() ?: 0
    }
}
