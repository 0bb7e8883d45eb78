package app.seeding;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import app.track.LogEvent;

/**
 * Recorder that writes events into the device statistics provider. probe tells whether that
 * provider takes writes on this device.
 */
public final class ContentProviderRecorder implements Recorder {
    private static final String EVENT_URI = "content://com.oplus.statistics.provider/track_event";

    /** True when an insert of values into uri is taken; false when it is refused or fails. */
    public static boolean probe(Context context, String uri, ContentValues values) {
        try {
            return context.getContentResolver().insert(Uri.parse(uri), values) != null;
        } catch (Exception e) {
            Log.w("OplusTrack-ContentProviderRecorder", "probe " + uri + " failed: " + e);
            return false;
        }
    }

    @Override
    public void record(Context context, LogEvent event) {
        ContentValues values = new ContentValues();
        values.put("appId", event.appId);
        values.put("logTag", event.logTag);
        values.put("eventId", event.eventId);
        values.put("logMap", new JSONObject(event.params).toString());
        try {
            context.getContentResolver().insert(Uri.parse(EVENT_URI), values);
        } catch (Exception e) {
            Log.w("OplusTrack-ContentProviderRecorder", "record " + event + " failed: " + e);
        }
    }
}
