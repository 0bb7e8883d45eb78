/*
 * Runs one pull attempt for a CallPuller, then updates that puller's pending pull record. Under
 * the puller's lock it acquires, reconnects and binds the provider client, calls "pull" with the
 * client name, and always closes the client. Outside the lock it finds the record in state 1;
 * success moves it to state 2 with a 4-second timeout, failure removes it and notifies the
 * callback.
 */
package call.pull

import app.channel.server.Logger2
import app.user.PullDataManager
import app.user.PullTimeoutRunnable
import app.user.SystemUtils

class IxdeLinTask(val puller: CallPuller) : () -> Unit {
    override fun invoke() {
        var result = false
        // Other code that also locks on this puller cannot run in the middle of these steps.
        synchronized(puller) {
            Logger2.debug("DataChannel.CardService.CallPuller", "ixdeLin:" + puller.clientName)
            try {
                puller.acquireClient()
                puller.reconnectIfAlive()
                puller.bindPullService()
                val providerClient = puller.providerClient
                if (providerClient != null) {
                    // result becomes true only if this call returns without throwing.
                    providerClient!!.call("pull", puller.clientName, null)
                    result = true
                } else {
                    Logger2.debug("DataChannel.CardService.CallPuller", "ixdeLin:" + puller.clientName + " == null")
                }
            } catch (e: Exception) {
                Logger2.error("DataChannel.CardService.CallPuller", "pullClient() " + puller.clientName + " error e = [" + e.message + "]")
            } finally {
                Logger2.debug("DataChannel.CardService.CallPuller", "ixdeLin finally:" + puller.clientName)
                // The client is read again here so it is closed after success, after an exception,
                // or not at all when it is null.
                val providerClient = puller.providerClient
                if (providerClient != null) {
                    providerClient!!.close()
                }
            }
        }

        // The lookup matches only records stored under this same toString value.
        val clientPuller = puller.toString()
        val clientPackage = puller.clientInfo.packageName
        val data = PullDataManager.findPullData(1, clientPuller = clientPuller, state = 1)
        if (data != null) {
            if (result) {
                // Run the pull data's runnable 4 seconds from now
                val timeoutRunnable = PullTimeoutRunnable(data, clientPackage)
                data.timeoutRunnable = timeoutRunnable
                PullDataManager.handler.postDelayed(timeoutRunnable, 4000L)
                // After this, a later lookup for this puller in state 1 no longer finds the
                // record.
                data.state = 2
                Logger2.debug("PullDataManager", "createChannelState start runnable " + data.widgetCode)
            } else {
                PullDataManager.removePullDataState(data.requestData)
                val callback = PullDataManager.callback
                // Without a callback, the record is still removed, but the package is not
                // released.
                if (callback != null) {
                    val widgetId = SystemUtils.firstSegment(data.widgetCode)
                    PullDataManager.releaseClient(clientPackage)
                    callback.onRemoved(widgetId)
                }
                Logger2.debug("PullDataManager", "createChannelState createchannelError " + data.widgetCode)
            }
        }
    }
}
