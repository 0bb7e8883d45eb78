/*
 * Resolves an AgeLevelCallback from the Injector once, when this object is first initialised, and
 * keeps it in loginService; if resolving throws, the error is logged and loginService stays null.
 */
package com.oplus.ums.card.middle.login

import com.oplus.ums.card.common.Injector
import card.display.LogUtil
import login.AgeLevelCallback
import org.koin.core.component.get

object LoginManagerUtils {
    @JvmField
    var loginService: AgeLevelCallback?

    init {
        loginService = try {
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                Injector.get<AgeLevelCallback>()
            }.value
        } catch (e: Throwable) {
            LogUtil.e(e, StringBuilder("inject has error:"), "Injector")
            null
        }
    }
}
