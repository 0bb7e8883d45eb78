/*
 * Logs a failure from login-state handling as a warning with the throwable's message, and does not
 * rethrow it.
 */
package com.oplus.ums.card.middle.login

import app.log2.CardLog

private const val TAG = "UCAccountProxy"

object LoginStateErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        CardLog.warn(TAG, "onLoginStateChange error:${t.message}")
    }
}
