/*
 * Runs one of three deferred actions chosen by kind, using three untyped arguments whose real
 * types must match that kind or the casts throw ClassCastException. Kind 0 handles a pull request
 * that got no UI data: it decodes the widget code for the listener, then drops the pending request
 * from PullDataManager. Kind 1 stores bytes in a card cache, and any other kind collects trace
 * files.
 */
package app.pulldata

import android.content.Context
import app.data.DataCodec
import app.registry3.ChannelLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import com.oplus.utrace.hlog.HLogFilesCollector

internal class ActionRunnable(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val requestActionData = first as RequestActionData
                val context = second as Context
                val str = third as String
                ChannelLog.logDebug("PullDataManager", "createChannelState not receive uidata ${requestActionData.widgetCode}")
                val listener = PullDataManager.listener
                if (listener != null) {
                    val message = DataCodec.decode(requestActionData.widgetCode)
                    PullDataManager.getClientVersionBundle(context, str)
                    listener.onMessage(message)
                }
                // Runs even when no listener is set, so the pending request is always cleared once
                // this action fires.
                PullDataManager.removePullDataState(requestActionData.requestData)
            }
            1 -> {
                val cacheManagerImpl = first as CacheManagerImpl
                val cardIdentify = second as CardIdentify
                val byteArray = third as ByteArray
                // Overwrites any bytes already cached for the same card identity.
                cacheManagerImpl.cacheData.put(cardIdentify, byteArray)
            }
            else -> HLogFilesCollector.collectTraceFiles(first as Long, second as HLogFilesCollector, third as String)
        }
    }
}
