/*
 * A lazy value whose initializer runs at most once, using double-checked locking on the instance
 * itself. A volatile read serves the fast path, and the synchronized block checks again before
 * initializing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.result

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Not volatile, because it is only read and written while holding the lock.
     */
    private var initializer: (() -> T)? = initializer
    @Volatile private var storedValue: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            @Suppress("UNCHECKED_CAST")
            val v1 = storedValue as T
            if (v1 !== UNINITIALIZED_VALUE) {
                return v1
            }

            return synchronized(lock) {
                val v2 = storedValue
                if (v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (v2 as T)
                } else {
                    // If this throws, storedValue stays uninitialized and the initializer is kept,
                    // so the next access retries it.
                    val typedValue = initializer!!()
                    storedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = storedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
