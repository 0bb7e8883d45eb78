/*
 * Runs one queued update request per call. It takes the first entry of
 * GlobalStrategy.prioritizedActions, runs and removes that entry's first request, and drops the
 * list once it is empty. When no entries remain, it passes GlobalStrategy.observer to
 * DisposableHelper.do__5; with an empty map it does nothing.
 */
package app.action

import lang.function.UnitValue
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy
import io.reactivex.internal.disposables.DisposableHelper

internal object FirstRequestRunner : (Any?) -> UnitValue {
    override fun invoke(p1: Any?): UnitValue {
        val entry = GlobalStrategy.prioritizedActions.entries.firstOrNull()
        entry?.also {
            val key = entry.key
            val value = entry.value
            val firstEntry = value.firstOrNull()
            firstEntry?.invoke()
            firstEntry?.also {
                value.remove(it)
            }
            if (value.isEmpty()) {
                GlobalStrategy.prioritizedActions.remove(key)
            }
            if (GlobalStrategy.prioritizedActions.size == 0) {
                GlobalStrategy.observer?.also {
                    DisposableHelper.do__5(it)
                }
            }
        }
        return UnitValue
    }
}
