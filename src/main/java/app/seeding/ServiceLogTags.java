package app.seeding;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import app.track.LogEvent;

/**
 * Recorder TrackRecorder falls back to when the device statistics provider takes no writes: the
 * event goes to the log under TAG.
 */
public final class ServiceLogTags implements Recorder {
    public static final String TAG = "OplusTrack-LogRecorder";

    public static final String tag = TAG;

    @Override
    public void record(Context context, LogEvent event) {
        Log.i(TAG, "appId=" + event.appId + ", logTag=" + event.logTag + ", eventId=" + event.eventId
                + ", logMap=" + new JSONObject(event.params));
    }
}
