/*
 * A Runnable that branches on kind. With kind 0, owner is an HLogUploader, arg a package name and
 * extra a map of ParcelFileDescriptors, which are logged and then closed. Any other kind delivers
 * either a response or a cancellation IOException to a callback. The casts require each caller to
 * pair kind with matching argument types, or they throw ClassCastException.
 */
package app.hlog

import android.os.ParcelFileDescriptor
import android.util.Log
import com.oplus.utrace.hlog.UploadState
import java.io.IOException
import kb.default__2
import kb.new__2
import kb.`this_$do__2$do`
import pellanor.util.Logger2
import pellanor.util.TextUtil

class ReceiveTask(val owner: Any, val arg: Any, val extra: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner as HLogUploader
                val targetPkg = arg as String
                val fds = extra as Map<*, *>
                val msg = TextUtil.limit(
                    "${null} receiveLogFilesInThread() pkg=${targetPkg}" +
                        " fds.size=${fds.size} state=${owner.state}"
                ) ?: ""
                Log.i("PellaNor.Sdk.HLogUploader", msg)
                Logger2.externalLogger?.i("PellaNor.Sdk.HLogUploader", msg)
                if (owner.state == UploadState.STARTED) {
                    throw NullPointerException()
                }
                // Each descriptor is closed in its own runCatching, so one failing close does not
                // stop the rest.
                for (fd in fds.values) {
                    fd as ParcelFileDescriptor
                    runCatching { fd.close() }
                }
            }
            else -> {
                owner as `this_$do__2$do`
                val responseCallback = arg as new__2
                val response = extra as default__2
                // When the owner's call is canceled, the callback gets IOException("Canceled")
                // through if__4 instead of receiving the response through do__5.
                if (owner.`this$0`.try__4.isCanceled()) {
                    responseCallback.if__4(owner.`this$0`, IOException("Canceled"))
                } else {
                    responseCallback.do__5(owner.`this$0`, response)
                }
            }
        }
    }
}
