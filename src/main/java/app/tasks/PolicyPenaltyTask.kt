/*
 * Runnable that reports one fragment strict-mode violation to the given policy's listener.
 */
package app.tasks

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

class PolicyPenaltyTask(
    val policy: FragmentStrictMode.Policy,
    val violation: Violation,
) : Runnable {

    override fun run() {
        policy.listener.onViolation(violation)
    }
}
