/*
 * Runs the command and then releases the owner, even if the command throws.
 */
package app.room.support

class ReleasingCommand(
    val command: Runnable,
    val owner: ReleaseOwner
) : Runnable {
    override fun run() {
        try {
            command.run()
        } finally {
            owner.release()
        }
    }
}
