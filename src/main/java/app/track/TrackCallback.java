/*
 * Callback contract for track events: recording and reporting beans, flushing, upload results, and
 * state changes from an old to a new value.
 */
package app.track;

import com.oplus.nearx.track.internal.record.TrackBean;

public interface TrackCallback {
  void flush();

  void onResult(int uploadType, int dataType);

  void onStateChanged(int type, int oldState, int newState);

  void recordTrack(TrackBean bean);

  void reportTrack(TrackBean bean);
}
