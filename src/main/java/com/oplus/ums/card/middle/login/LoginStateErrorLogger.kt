/*
 * Acts as a Throwable handler function that logs the error's message under the UCAccountProxy tag.
 */
package com.oplus.ums.card.middle.login

import app.limit.Logger2

object LoginStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.error("UCAccountProxy", "onLoginStateChange error:${e.message}")
    }
}
