/*
 * Builds a log message from the given action, with the text rendered only when the message is
 * actually invoked.
 */
package app.card.policy

import card.action.Action

class UpdateFallbackLog(private val update: Action) : () -> String {
    override fun invoke() = "update() else $update"
}
