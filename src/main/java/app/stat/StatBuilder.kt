package app.stat

import android.content.Context
import app.track.LogEvent

/**
 * Builds one statistics event step by step; values are kept as text ("null" for null).
 */
class StatBuilder(context: Context) : LogEvent(context, "", "", "") {

    /** The log tag the event is counted under. */
    var tag: String
        get() = logTag
        set(value) {
            logTag = value
        }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun put(key: String, value: Any?) {
        params[key] = value.toString()
    }

    fun putAll(data: Map<String, Any?>) {
        data.forEach { (key, value) -> put(key, value) }
    }
}
