package initializer

/**
 * A part of the configuration module that starts its work once the module is initialised
 * (the card-configuration provider's module init resolves it from Koin and calls initialize).
 */
interface ModuleInitializer {
    fun initialize()
}
