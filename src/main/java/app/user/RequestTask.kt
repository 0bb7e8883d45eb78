/*
 * Runs as the timeout for a pull request that got no UI data. If PullDataManager.callback is set,
 * it passes that callback the part of the widget code before the first '&', and it always drops
 * the request's pending state.
 */
package app.user

import app.channel.server.Logger2

class RequestTask(
    val request: RequestActionData,
    val clientPackage: String,
) : Runnable {
    override fun run() {
        val msg = "createChannelState not receive uidata ${request.widgetCode}"
        if (Logger2.debugEnabled) {
            Logger2.debug("PullDataManager", msg)
        }
        PullDataManager.callback?.let {
            val segment = SystemUtils.firstSegment(request.widgetCode)
            PullDataManager.getClientVersionBundle(clientPackage)
            it.onChanged(segment)
        }
        PullDataManager.removePullDataState(request.requestData)
    }
}
