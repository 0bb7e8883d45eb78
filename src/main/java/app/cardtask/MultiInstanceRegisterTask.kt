/*
 * Registers the owner's callback with its service, then adds its computed client id to the
 * tracker; a null service skips both, and a RemoteException is only logged.
 */
package app.cardtask

import android.os.RemoteException
import android.util.Log

class MultiInstanceRegisterTask(private val owner : InvalidationClient) : Runnable {
    override fun run() {
        try {
            owner.service?.apply {
                owner.callback = registerCallback(owner.name, owner.clientId)
                owner.tracker.addClient(owner.computeClientId())
            }
        } catch (e: RemoteException) {
            Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
        }
    }
}
