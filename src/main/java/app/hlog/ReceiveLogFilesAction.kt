/*
 * Wraps a content provider call as a Function0 so it can be run later: invoke calls the provider
 * at uri with method receiveLogFiles and the given bundle, then returns Unit.
 */
package app.hlog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.oplus.utrace.hlog.HLogReceiver
import pellanor.util.HLogProviderCaller
import pellanor.util.Logger2
import pellanor.util.TextUtil

class ReceiveLogFilesAction(
    receiver: HLogReceiver,
    private val context: Context,
    private val uri: Uri,
    private val bundle: Bundle
) : Function0<Any> {

    override fun invoke(): Any {
        // Any Throwable from the provider call is caught and logged as a warning, with its stack
        // trace, to Logcat and the external logger, so it does not propagate out of invoke.
        runCatching {
            HLogProviderCaller.callProvider(
                context,
                uri,
                "receiveLogFiles",
                bundle
            )
        }.exceptionOrNull()?.let {
            val msg = TextUtil.limit(
                "${HLogReceiver.TAG} onActionUploadNeedProxy() provider call exception=${it}"
            ) ?: ""
            Log.w("PellaNor.Sdk.HLogReceiver", msg, it)
            Logger2.externalLogger?.w("PellaNor.Sdk.HLogReceiver", msg, it)
        }
        return Unit
    }
}
