/*
 * Logs a fragment strict mode violation as an error, then rethrows it, so whatever runs this task
 * ends with that violation.
 */
package fragment.strictmode

import android.util.Log

import androidx.fragment.app.strictmode.Violation

class DeathPenaltyRunnable(private val detail: String?, private val violation: Violation) :
    Runnable {
    override fun run() {
        Log.e(
            "FragmentStrictMode",
            "Policy violation with PENALTY_DEATH in $detail",
            violation
        )
        throw violation
    }
}
