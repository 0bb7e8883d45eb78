/*
 * Holds a channel result in one unboxed field: the value itself, or a Failure marker, where Closed
 * also keeps the closing cause.
 */
package channels

@JvmInline
value class Outcome<out T>(
    val value: Any?
) {
    open class Failure {
        override fun toString(): String = "Failed"
    }

    class Closed(
        @JvmField val cause: Throwable?
    ) : Failure() {
        override fun toString(): String = "Closed($cause)"
        /**
         * Two Closed instances are equal when their causes are equal, and a null cause hashes to
         * 0.
         */
        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause
        override fun hashCode(): Int = cause?.hashCode() ?: 0
    }

    override fun toString(): String =
        if (value is Closed) value.toString() else "Value($value)"

    companion object {
        @JvmField
        val FAILURE = Failure()
    }
}
