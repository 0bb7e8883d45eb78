package callback2

/**
 * Told when the host sets another server environment; the new value is EnvConfigManager.env.
 */
interface EnvListener {
    fun onEnvChanged()
}
