/*
 * The reply target set by unObserve, which drops every payload.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

object NoOpCallback : (ByteArray) -> Unit {

    override fun invoke(bytes: ByteArray) {
        // Nothing to do
    }
}
