/*
 * Callback for track flushes, range and status changes, and TrackBean events and records.
 */
package track.callback;

import com.oplus.nearx.track.internal.record.TrackBean;

public interface TrackCallback {
    void onFlush();

    void onRangeChanged(int start, int end);

    void onStatusChanged(int status, int code, int extra);

    void onTrackEvent(TrackBean bean);

    void onTrackRecord(TrackBean bean);
}
