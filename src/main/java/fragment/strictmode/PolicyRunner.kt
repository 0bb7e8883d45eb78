/*
 * Holds a fragment strict mode violation and hands it to the listener only when run, for example
 * after being posted elsewhere.
 */
package fragment.strictmode

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

class PolicyRunner(
    private val policy: FragmentStrictMode.OnViolationListener,
    private val violation: Violation,
) : Runnable {
    override fun run() {
        policy.onViolation(violation)
    }
}
