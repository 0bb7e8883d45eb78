/*
 * Deferred log message reporting the scan state, which may be null.
 */
package com.oplus.pantanal.ums.cardservice.domain

class ScanStateLogMessage(
    private val scanState: Boolean?
) : () -> String {
    override fun invoke(): String {
        return "scanned_notify_ scanStateChangeSubject value is $scanState"
    }
}
