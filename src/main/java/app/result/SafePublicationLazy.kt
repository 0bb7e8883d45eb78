/*
 * A lazy value that lets several threads run the initializer at the same time but publishes only
 * the first result, through a compare-and-set on the field named try. Threads that lose the race
 * discard their own result and return the winner's.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.result

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafePublicationLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    @Volatile private var `try`: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val v1 = `try`
            if (v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            val initializerValue = initializer
            if (initializerValue != null) {
                val typedValue = initializerValue()
                if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE, typedValue)) {
                    // Only the winner clears the initializer, so threads that arrive before this
                    // point may still run it.
                    initializer = null
                    return typedValue
                }
            }
            // Reached after losing the race or once the initializer is cleared. try was set before
            // initializer became null, so it already holds the published value.
            @Suppress("UNCHECKED_CAST")
            return `try` as T
        }

    override fun isInitialized(): Boolean = `try` !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object {
        /**
         * The name string must match the backquoted field above; if they differ, newUpdater throws
         * when the class initializes.
         */
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater<SafePublicationLazy<*>, Any>(SafePublicationLazy::class.java, Any::class.java, "try")
    }
}
