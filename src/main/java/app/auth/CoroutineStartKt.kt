package app.auth

import jc.t_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

const val DEFAULT_STATE: Int = 0

/**
 * Runs [block] with [receiver] directly in the current thread and completes [completion] with its result.
 * Returns [COROUTINE_SUSPENDED] if the block suspended or the completion is still waiting for children.
 */
fun <R, T> startUndispatched(completion: pc.native__2<T>, receiver: R, block: suspend R.() -> T): Any? {
    val value = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        jc.native__2(e)
    }
    // On suspension the block resumes completion itself later, so it must not receive this marker.
    if (value === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // A caught throw reaches completion the same way a normal value does.
    val state = completion.finally__3(value)
    if (state === t_2.if__4) {
        return COROUTINE_SUSPENDED
    }
    if (state is jc.native__2) {
        throw state.do__5
    }
    return t_2.do__5(state)
}
