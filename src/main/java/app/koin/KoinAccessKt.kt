/*
 * Returns the root scope of the global Koin container, which must already be started.
 */
package app.koin

import org.koin.core.context.GlobalContext

fun getKoin() = GlobalContext.get().scopeRegistry.rootScope
