/*
 * Writable CreationExtras seeded with a copy of another instance's entries.
 */
package app.viewmodel

class MutableExtras(
    initialExtras: CreationExtras = Empty,
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }
}
