package app.viewmodel

/**
 * A mutable [CreationExtras] implementation that allows setting additional values.
 *
 * @param initialExtras The initial set of extras to include in this creation context.
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    /**
     * Runs before any set call, so values set later replace those copied from initialExtras.
     */
    init {
        // Initializes the inner map with all entries from the provided initial extras.
        this.extras.putAll(initialExtras.extras)
    }

    /**
     * Sets a value associated with a [Key].
     *
     * @param key The key associated with the value to store.
     * @param value The value to store.
     */
    operator fun <T> set(key: Key<T>, value: T?) {
        // value may be null; it is stored under key as given.
        this.extras.set(key, value)
    }
}
