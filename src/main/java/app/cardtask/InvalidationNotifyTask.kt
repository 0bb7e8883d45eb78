/*
 * Syncs the owner's tracker triggers using the owner's computed client id.
 */
package app.cardtask

class InvalidationNotifyTask(private val owner : InvalidationClient) : Runnable {
    override fun run() {
        owner.tracker.syncTriggers(owner.computeClientId())
    }
}
