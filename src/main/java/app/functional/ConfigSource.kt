package app.functional

import envconfig.EnvConfigManager

/**
 * Where the card-config client finds its cloud server. The server environment is the one the
 * host sets (HostEnvProxy.setEnv; 2 is the test environment). The base address of each
 * environment is a setting, the system property [KEY_SERVER_URL] (or [KEY_TEST_SERVER_URL] for
 * the test environment), so no address is fixed in the code.
 */
object ConfigSource {
    const val KEY_SERVER_URL = "pantanal.card.config.server"
    const val KEY_TEST_SERVER_URL = "pantanal.card.config.server.test"

    val serverEnv: Int get() = EnvConfigManager.env

    /**
     * The base address for the current environment; the test environment falls back to the
     * normal setting when it has none of its own. Throws when no address is set.
     */
    fun serverBaseUrl(): String {
        val url = (if (serverEnv == 2) System.getProperty(KEY_TEST_SERVER_URL) else null)
            ?: System.getProperty(KEY_SERVER_URL)
        return checkNotNull(url?.takeIf { it.isNotBlank() }) { "no card-config server address set ($KEY_SERVER_URL)" }
    }
}
