package app.room.support

/** Owner of a queue slot that a [ReleasingCommand] gives back when its command has run. */
interface ReleaseOwner {
    fun release()
}
