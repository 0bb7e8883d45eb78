package cardprefs

import envconfig.EnvConfigManager

/**
 * Whether the configuration module syncs card configs with the cloud server: only while the
 * host's main switch is on (boot wizard finished and user agreement given).
 */
fun shouldRequestServer(): Boolean = EnvConfigManager.isAppMainSwitchOn
