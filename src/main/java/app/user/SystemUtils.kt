/*
 * Stateless helpers for Android user identity, error collection when delivering coroutine
 * elements, and simple geometry; the suppressions let it reference the kotlinx.coroutines internal
 * UndeliveredElementException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.user

import android.content.Context
import android.os.Process
import android.os.UserManager
import app.data.callback.Handler2
import app.data.callback.NullHandler
import app.data.callback.Supplier
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.math.hypot
import kotlinx.coroutines.internal.UndeliveredElementException

object SystemUtils {
    @JvmStatic
    fun getUserType(context: Context): String {
        // User 0 is reported as "P". Any other user is "D" for a demo user and "S" otherwise,
        // including when the user service is unavailable.
        return if (getUserId() == 0) {
            "P"
        } else {
            (context.getSystemService("user") as UserManager?)?.let {
                if (it.isDemoUser) "D" else "S"
            } ?: "S"
        }
    }

    @JvmStatic
    fun invokeOrHandleUndelivered(
        callback: (Any?) -> Unit,
        element: Any?,
        undelivered: UndeliveredElementException?
    ): UndeliveredElementException? {
        return try {
            callback(element)
            undelivered
        } catch (throwable: Throwable) {
            // A first failure, or one that is already this exception's cause, gets a new wrapper.
            // Later failures are attached as suppressed, so one exception collects errors across
            // several elements.
            if (undelivered == null || undelivered.cause === throwable) {
                UndeliveredElementException("Exception in undelivered element handler for $element", throwable)
            } else {
                undelivered.addSuppressed(throwable)
                undelivered
            }
        }
    }

    @JvmStatic
    fun firstSegment(callbackId: String): String {
        return if (callbackId.contains("&")) {
            // For example "abc&7&x" gives "abc", while an id with no '&' gives an empty string.
            callbackId.split("&")[0]
        } else {
            ""
        }
    }

    // A NullHandler is rejected; otherwise the supplier's suspension marker is passed through
    @JvmStatic
    suspend fun <T : Any> awaitValue(
        handler: Handler2<T>,
        state: Supplier<*>
    ): Any? {
        if (handler is NullHandler) {
            throw NullPointerException()
        }
        val result = state.get()
        // Any result other than the suspension marker collapses to Unit.
        return if (result !== CoroutineSingletons.COROUTINE_SUSPENDED) Unit else result
    }

    @JvmStatic
    fun getUserSerialNumber(context: Context): Long {
        val userManager = context.getSystemService("user") as UserManager?
        return userManager?.getSerialNumberForUser(Process.myUserHandle()) ?: 0L
    }

    @JvmStatic
    @Suppress("MagicNumber")
    fun getUserId(): Int = Process.myUid() / 100000

    @JvmStatic
    fun lerp(start: Float, stop: Float, amount: Float): Float {
        // An amount of 0 gives start and 1 gives stop, and lerp(10, 20, 0.25) is 12.5; amounts
        // outside 0..1 extrapolate.
        return (1 - amount) * start + stop * amount
    }

    @JvmStatic
    fun distance(startX: Float, startY: Float, stopX: Float, stopY: Float): Float {
        // Computed in double precision, so points (0, 0) and (3, 4) give 5.
        return hypot((stopX - startX).toDouble(), (stopY - startY).toDouble()).toFloat()
    }
}
