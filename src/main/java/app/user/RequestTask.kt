package app.user

import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.j_2
import app.channel.server.Logger2

class RequestTask(
    val request: RequestActionData,
    val clientPackage: String,
) : Runnable {
    /**
     * Runs when UI data did not arrive in time, notifying the callback.
     */
    override fun run() {
        val msg = "createChannelState not receive uidata ${request.widgetCode}"
        if (Logger2.debugEnabled) {
            j_2.do__5(i_2.do__5('('), ')', msg, Logger2.tagPrefix + "PullDataManager")
        }
        PullDataManager.callback?.let {
            // The segment before the first '&', or "" when widgetCode has none.
            val segment = SystemUtils.firstSegment(request.widgetCode)
            PullDataManager.getClientVersionBundle(clientPackage)
            it.onChanged(segment)
        }
        // Removal happens even when no callback is set.
        PullDataManager.removePullDataState(request.requestData)
    }
}
