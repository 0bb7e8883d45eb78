package com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import app.dranemex.ConfigProvider

object DraneMexUtils {

    /**
     * Resolved once, when DraneMexUtils first loads; stays null if resolution fails.
     */
    val draneMexService =
        Injector.injectFactory<ConfigProvider>()

}
