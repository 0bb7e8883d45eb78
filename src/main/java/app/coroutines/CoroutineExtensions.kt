package app.coroutines

import app.coroutine.intercepted
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends and rethrows the exception from a dispatched task instead of throwing it directly.
internal suspend fun suspendAndThrow(exception: Exception): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
    Dispatchers.Default.dispatch(uCont.context) {
        uCont.intercepted().resumeWithException(exception)
    }
    // Returning COROUTINE_SUSPENDED makes the caller suspend, so the exception arrives only when
    // the dispatched task resumes it.
    COROUTINE_SUSPENDED
}
