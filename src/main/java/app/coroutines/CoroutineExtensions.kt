package app.coroutines

import app.coroutine.intercepted
import dispatch.GlobalCoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends and rethrows the exception from a dispatched task instead of throwing it directly.
internal suspend fun suspendAndThrow(exception: Exception): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
    GlobalCoroutineScope.dispatcher.execute(uCont.context) {
        uCont.intercepted().resumeWithException(exception)
    }
    // Returning COROUTINE_SUSPENDED makes the caller suspend, so the exception arrives only when
    // the dispatched task resumes it.
    COROUTINE_SUSPENDED
}
