/*
 * The reply target before any observe. It only logs the size of the payload and sends nothing.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

object LogOnlyCallback : (ByteArray) -> Unit {
    override fun invoke(size: ByteArray) {
        DebugLog.logInfo(
            "CardConfigurationPolicy",
            "config byteArray size is: ${size.size}, callbackCache is null."
        )
    }
}
