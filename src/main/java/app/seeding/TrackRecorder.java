/*
 * Forwards log events to a recorder chosen on first use: if probing the statistics provider's
 * support URI succeeds, a content-provider recorder is used, otherwise a service-based one. The
 * choice is cached in delegate, so the probe runs only while delegate is null.
 */
package app.seeding;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import app.card.provider.ProviderVersion;
import app.track.LogEvent;

public final class TrackRecorder implements Recorder {

    public Recorder delegate;

    public TrackRecorder() {
        // Intentionally empty.
    }

    public static final class RecorderHolder {
        public static TrackRecorder instance = new TrackRecorder();
    }

    @Override
    public final void record(Context context, LogEvent event) {
        // A delegate assigned from outside skips the probe entirely.
        if (delegate == null) {
            boolean flag = false;
            ContentValues contentvalues = new ContentValues();
            int versionCode = ProviderVersion.version;
            String version = "";
            contentvalues.put(version, version);
            if (ContentProviderRecorder.probe(context, "content://com.oplus.statistics.provider/support", contentvalues)) {
                flag = true;
            } else {
                Log.w("OplusTrack-ContentProviderRecorder", "not support content provider");
            }
            if (flag)
                delegate = new ContentProviderRecorder();
            else {
                delegate = new ServiceLogTags();
            }
        }
        delegate.record(context, event);
    }
}
