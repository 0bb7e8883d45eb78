/*
 * A Recorder that, on its first record call, probes a content URI for support and caches either a
 * ProviderRecorder or a LogRecorder in the recorder field. Every event is then delegated to that
 * cached choice.
 */
package session;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import stats.VersionConstants;
import track.TrackEvent;

public final class ContentProviderRecorder implements Recorder {
    public Recorder recorder;

    public static final class RecorderHolder {
        public static ContentProviderRecorder instance = new ContentProviderRecorder();
    }

    @Override
    public final void record(Context context, TrackEvent trackEvent) {
        // The recorder is chosen once, depending on whether the statistics provider is available
        if (this.recorder == null) {
            int version = VersionConstants.version;
            ContentValues contentValues = new ContentValues();
            contentValues.put("", "");
            boolean supported = ProviderRecorder.isSupported(context, "content://com.oplus.statistics.provider/support", contentValues);
            if (!supported) {
                Log.w("AppTrack-ContentProviderRecorder", "not support content provider");
            }
            // The probe is not retried, so after a failed probe, events go to LogRecorder for the
            // lifetime of this instance.
            this.recorder = supported ? new ProviderRecorder() : new LogRecorder();
        }
        this.recorder.record(context, trackEvent);
    }
}
