/*
 * Sealed result: Success carries any payload, and Error carries an Exception. Equality and hash
 * codes compare only those values, so two Successes with equal data are equal.
 */
package app.serverconfig

sealed class ServerConfigResult<out R> {

    class Success<out T>(val data: T): ServerConfigResult<T>() {

        override fun toString(): String = "ServerConfigSuccess(data=$data)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        /**
         * Null data hashes to 0, matching equals, which treats two null-data Successes as equal.
         */
        override fun hashCode(): Int = (data?.hashCode() ?: 0)
    }

    /**
     * Being ServerConfigResult<Nothing> with out variance, an Error fits any
     * ServerConfigResult<R>.
     */
    class Error(val exception: Exception): ServerConfigResult<Nothing>() {

        override fun toString(): String = "ServerConfigError(exception=$exception)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Error) return false

            if (exception != other.exception) return false

            return true
        }

        /**
         * Throwable keeps identity equals, so two distinct exceptions with the same message are
         * unequal Errors.
         */
        override fun hashCode(): Int = exception.hashCode()
    }

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
    }
}
