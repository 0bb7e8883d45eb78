/*
 * Lazily builds a log message embedding the given observeResStr when invoked.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

class DelayUnObserveHandlerMessage(private val observeResStr: String) : () -> String {
    override fun invoke() = "delayUnObserveHandler, observeResStr:$observeResStr."
}
