package keys

import org.koin.core.module.Module

object ModuleKeys {
    /** The key a Koin module is registered under: its id, unique per module instance. */
    fun keyOf(module: Module): String = module.id
}
