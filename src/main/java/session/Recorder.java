/*
 * Sink taking a tracked event together with an Android context.
 */
package session;

import android.content.Context;

import track.TrackEvent;

public interface Recorder {
    void record(Context context, TrackEvent trackEvent);
}
