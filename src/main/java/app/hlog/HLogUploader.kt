/*
 * Handles upload messages as a Handler.Callback: MSG_UPLOAD posts an UploadTask and MSG_FINISH
 * posts a ServiceTask of kind 3 through TextUtil.post, each wrapping this uploader. The state
 * field is shared with ReceiveTask, which reads it before closing received file descriptors, and
 * finish2 sets it to FIN. Log lines go to Logcat and also to Logger2.externalLogger when one is
 * set.
 */
package app.hlog

import android.os.Handler
import android.os.Message
import android.util.Log
import app.room.support.ServiceTask
import com.oplus.utrace.hlog.UploadState
import java.io.File
import pellanor.util.Logger2
import pellanor.util.TextUtil

class HLogUploader : Handler.Callback {

    /**
     * Starts as null until a caller or finish2 assigns it.
     */
    var state: UploadState? = null

    fun finish2() {
        val dir: String? = null
        val msg = TextUtil.limit("${null} finish() pushData=$dir state=$state") ?: ""
        Log.i("PellaNor.Sdk.HLogUploader", msg)
        Logger2.externalLogger?.i("PellaNor.Sdk.HLogUploader", msg)
        // State becomes FIN before the directory is cleared.
        state = UploadState.FIN
        val file = File(dir)
        // Child files are deleted before the directory, because File.delete removes only an empty
        // directory; listFiles returns null for a path that is not a listable directory, and the
        // safe call then skips the loop.
        file.listFiles()?.forEach {
            it.delete()
        }
        file.delete()
        throw NullPointerException()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_UPLOAD -> {
                if (Logger2.debugEnabled) {
                    val text = TextUtil.limit("${null} handleMessage() MSG_UPLOAD")
                    Log.d("PellaNor.Sdk.HLogUploader", text)
                    Logger2.externalLogger?.d("PellaNor.Sdk.HLogUploader", text)
                }
                TextUtil.post(null, UploadTask(this))
                throw NullPointerException()
            }

            MSG_FINISH -> {
                if (Logger2.debugEnabled) {
                    val text = TextUtil.limit("${null} handleMessage() MSG_FINISH")
                    Log.d("PellaNor.Sdk.HLogUploader", text)
                    Logger2.externalLogger?.d("PellaNor.Sdk.HLogUploader", text)
                }
                TextUtil.post(null, ServiceTask(this, 3))
                throw NullPointerException()
            }
        }
        return true
    }

    companion object {
        const val MSG_UPLOAD = 201
        const val MSG_FINISH = 202
    }
}
