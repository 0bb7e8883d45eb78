package app.cache

import android.os.RemoteException
import app.functions.ValueConsumer
import com.oplus.epona.Response
import route.prinodor.PrinodorLogger
import route.prinodor.PrinodorResponseHandler
import route.prinodor.ResponseCallback

/**
 * As a ResponseCallback, target is an PrinodorResponseHandler. As a ValueConsumer, it is a
 * one-argument function. Only accept reads kind.
 */
class CallbackForwarder(
    val target: Any,
    val kind: Int,
) : ValueConsumer<Any>, ResponseCallback {

    override fun onResponse(response: Response) {
        val handler = target as PrinodorResponseHandler
        try {
            handler.handle(response)
        } catch (e: RemoteException) {
            PrinodorLogger.error("Prinodor->RemoteTransfer", "failed to asyncCall and exception is %s", e.toString())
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
