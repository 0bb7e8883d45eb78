/*
 * Lazily builds the log text for an event from the Action's toString.
 */
package app.cardservice.channel

import card.action.Action

/**
 * 事件描述日志 lambda。
 *
 * 输出格式：`"toEvent() $event"`
 */
class EventDescriptionLambda(private val event: Action) : () -> String {

    override fun invoke(): String {
        return "toEvent() $event"
    }
}
