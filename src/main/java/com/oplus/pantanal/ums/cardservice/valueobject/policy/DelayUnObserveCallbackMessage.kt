/*
 * Lazily builds a log message; the policy's delayUnObserveMap is read only when invoked.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

class DelayUnObserveCallbackMessage(private val policy: UiDataChannelPolicy) : () -> String {
    override fun invoke() = "delayUnObserveCallback, delayDisposeMap:${policy.delayUnObserveMap}."
}
