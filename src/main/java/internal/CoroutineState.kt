package internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Installs the thread-local state of a coroutine context on the current thread while a
 * continuation is resumed, and puts the previous state back afterwards.
 */
object CoroutineState {

    /** Returned by prepare when the context carries no ThreadContextElement: nothing to restore. */
    @JvmField
    val UNDISPATCHED_MARKER = Any()

    /**
     * Updates every ThreadContextElement of the context and returns their previous states. The
     * state argument is the continuation's own hint of how many elements it carries; every element
     * is visited regardless.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun prepare(context: CoroutineContext, state: Any?): Any? {
        val saved = ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()
        context.fold(Unit) { _, element ->
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                saved.add(threadElement to threadElement.updateThreadContext(context))
            }
        }
        return if (saved.isEmpty()) UNDISPATCHED_MARKER else saved
    }

    /** Restores, in reverse order, the states that prepare saved. */
    @Suppress("UNCHECKED_CAST")
    fun restore(context: CoroutineContext, prepared: Any?) {
        if (prepared === UNDISPATCHED_MARKER) return
        (prepared as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (element, old) ->
            element.restoreThreadContext(context, old)
        }
    }
}
