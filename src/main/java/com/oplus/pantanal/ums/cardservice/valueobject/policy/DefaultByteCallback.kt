/*
 * Singleton byte-array callback whose invoke ignores its input and returns nothing.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

internal object DefaultByteCallback : (ByteArray) -> Unit {
    override fun invoke(bytes: ByteArray) {}
}
