/*
 * Adapts one target object to two callback shapes. As a ResponseCallback it casts the target to
 * TransferCallback and passes the Response on. As an RxJava Consumer it casts the same target to a
 * one-argument function and calls it with the value.
 */
package app.cache

import android.os.RemoteException
import io.reactivex.functions.Consumer
import com.oplus.epona.Response
import logging.EponaLogger
import prinodor.route.TransferCallback
import route.prinodor.ResponseCallback

/**
 * As a ResponseCallback, target is a TransferCallback. As a Consumer, it is a
 * one-argument function. Only accept reads kind.
 */
class CallbackForwarder(
    val target: Any,
    val kind: Int,
) : Consumer<Any>, ResponseCallback {

    override fun onResponse(response: Response) {
        val handler = target as TransferCallback
        try {
            handler.onResponse(response)
        } catch (e: RemoteException) {
            EponaLogger.error("Prinodor->RemoteTransfer", "failed to asyncCall and exception is %s", e.toString())
        }
    }

    override fun accept(value: Any) {
        val callback = target as kotlin.jvm.functions.Function1<Any, Unit>
        when (kind) {
            0 -> callback.invoke(value)
            1 -> {
                (callback as Function1<Any, *>).invoke(value)
            }
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
