package registry

/**
 * The Koin modules registered so far, by key, with whether each is loaded. Callers lock on this
 * object while they look up a key and register it.
 */
object ModuleRegistry {
    private val modules = HashMap<String, Boolean>()

    fun registry(): ModuleRegistry = this

    fun register(key: String, loaded: Boolean) {
        modules[key] = loaded
    }
}
