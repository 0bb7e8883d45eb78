package tracker

import app.log2.CardLog

/**
 * Times the card-config load: from the repository's start to the first source update it converts.
 */
class CardConfigTracker {

    @Volatile
    private var startTime = 0L

    @Volatile
    private var firstUpdateLogged = false

    fun start() {
        startTime = System.currentTimeMillis()
        firstUpdateLogged = false
    }

    fun onSourceUpdated() {
        if (!firstUpdateLogged && startTime > 0L) {
            firstUpdateLogged = true
            CardLog.i("CardConfigTracker", "first source update after ${System.currentTimeMillis() - startTime} ms")
        }
    }
}
