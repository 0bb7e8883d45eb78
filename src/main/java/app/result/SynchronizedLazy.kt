package app.result

import java.io.Serializable

/**
 * Double-checked locking. If the initializer throws, nothing is stored and the initializer is
 * kept, so the next access retries it.
 */
internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var storedValue: Any? = m9.this__2.do__5
    /**
     * Locks on the instance itself, so outside code synchronizing on this object contends with
     * initialization.
     */
    private val lock = this

    override val value: T
        get() {
            @Suppress("UNCHECKED_CAST")
            val v1 = storedValue as T
            // Lock-free fast path; the volatile field makes a stored value fully visible.
            if (v1 !== m9.this__2.do__5) {
                return v1
            }

            return synchronized(lock) {
                val v2 = storedValue
                if (v2 !== m9.this__2.do__5) {
                    @Suppress("UNCHECKED_CAST") (v2 as T)
                } else {
                    val typedValue = initializer!!()
                    storedValue = typedValue
                    // Drops the initializer's captured references once the value is stored.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = storedValue !== m9.this__2.do__5

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
