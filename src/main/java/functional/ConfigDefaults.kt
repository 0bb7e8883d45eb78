package functional

/**
 * Called before a holder takes its default config values. The defaults are constants
 * (ConfigValue.EMPTY), so there is nothing to load.
 */
object ConfigDefaults {
    @JvmStatic
    fun prepare() {
    }
}
