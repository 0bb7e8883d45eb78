package app.functional

/**
 * One config value as raw text; EMPTY is the value a holder starts with.
 */
class ConfigValue(val value: String) {
    companion object {
        @JvmField
        val EMPTY = ConfigValue("")
    }
}
