/*
 * Runnable whose two untyped arguments are read by kind: 0 treats them as a client name and an
 * action to invoke, any other value as a list of CardIdentify keys to remove from a
 * CacheManagerImpl's cacheData.
 */
package app.registry3

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import kotlin.jvm.functions.Function0
import lang.function.UnitValue

class AsyncCallTask(private val firstArg: Any?, private val secondArg: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Wrong argument types for the chosen kind surface as ClassCastException on the
                // worker thread, not when the task is built.
                val clientName = firstArg as String
                val action = secondArg as Function0<UnitValue>
                ChannelLog.logDebug("AsyncCallExecutor", "run. task submit... : $clientName")
                action.invoke()
            }

            else -> {
                val cards = firstArg as List<CardIdentify>
                val manager = secondArg as CacheManagerImpl
                cards.forEach { card ->
                    manager.cacheData.remove(card)
                }
            }
        }
    }
}
