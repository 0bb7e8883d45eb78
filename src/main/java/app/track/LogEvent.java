package app.track;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: the app id, log tag and event id it is counted under, and its parameters.
 * The recorders (TrackRecorder and its delegates) take it as it is.
 */
public class LogEvent {
    public final Context context;
    public String appId;
    public String logTag;
    public String eventId;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public LogEvent(Context context, String appId, String logTag, String eventId) {
        this.context = context;
        this.appId = appId;
        this.logTag = logTag;
        this.eventId = eventId;
    }

    /** Adds every entry; a later value replaces an earlier one under the same key. */
    public void addParams(Map<String, String> map) {
        params.putAll(map);
    }

    @Override
    public String toString() {
        return "LogEvent(appId=" + appId + ", logTag=" + logTag + ", eventId=" + eventId + ", params=" + params + ")";
    }
}
