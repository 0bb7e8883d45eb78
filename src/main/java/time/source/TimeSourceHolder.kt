package time.source

/**
 * Time source of the track stores. Network time cannot be had here, so requests are answered at
 * once with the device clock, flagged as not network time.
 */
class TimeSourceHolder private constructor() {

    /** Calls back with the current time in ms and whether it came from network time. */
    fun requestTime(callback: (time: Long, fromNetwork: Boolean) -> Unit) {
        callback(System.currentTimeMillis(), false)
    }

    companion object {
        @JvmStatic
        val instance: TimeSourceHolder = TimeSourceHolder()
    }
}
