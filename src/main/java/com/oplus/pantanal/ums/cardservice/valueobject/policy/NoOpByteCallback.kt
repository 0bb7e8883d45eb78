/*
 * Singleton (ByteArray) -> Unit function object; invoking it discards the bytes and does nothing.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

internal object NoOpByteCallback : (ByteArray) -> Unit {
    override fun invoke(p1: ByteArray) {}
}
