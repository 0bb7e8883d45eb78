/*
 * Single-method contract for recording a log event against an Android context.
 */
package app.seeding;

import android.content.Context;

import app.track.LogEvent;

public interface Recorder {

    void record(Context context, LogEvent event);

}
