/*
 * Gathers per-key event counts and a running total, then reports them as tracking events.
 * ChattyEventTask raises the counters; flush records one chatty_event per key with its app id, log
 * tag, event id and times, then resets the total, empties the map and cancels any pending delayed
 * flush.
 */
package app.settings2;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import app.seeding.TrackRecorder;
import app.track.LogEvent;

public final class ChattyTracker {
    public int totalCount;
    /**
     * Keys come from app id, log tag and event id; ArrayMap is not synchronized.
     */
    public final ArrayMap<String, EventCount> counters = new ArrayMap<>();

    public final void flush(Context context) {
        for (EventCount eventCount : this.counters.values()) {
            // A new LogEvent is built for each key, so each key becomes its own record.
            LogEvent eventIdLogTag = new LogEvent(context, "21000", "001", "chatty_event");
            ArrayMap arrayMap = new ArrayMap();
            // String.valueOf turns a null app id into the text null instead of failing.
            arrayMap.put("app_id", String.valueOf(eventCount.appId));
            arrayMap.put("log_tag", eventCount.logTag);
            arrayMap.put("event_id", eventCount.eventId);
            arrayMap.put("times", String.valueOf(eventCount.count));
            eventIdLogTag.addParams(arrayMap);
            TrackRecorder trackRecorder = TrackRecorder.RecorderHolder.instance;
            trackRecorder.record(context, eventIdLogTag);
        }
        this.totalCount = 0;
        this.counters.clear();
        // With a Handler, removing messages with what 1 cancels the scheduled flush; without one,
        // dropping the queued pending task does the same, so the timer cannot fire on an empty
        // map.
        int what = DelayedTasks.FLUSH_WHAT;
        DelayedTasks hub = DelayedTasks.Holder.INSTANCE;
        synchronized (hub) {
            Handler handler = hub.handler;
            if (handler != null) {
                handler.removeMessages(1);
            } else {
                hub.pendingTasks.remove(1);
            }
        }
    }

    public static final class InstanceHolder {
        public static final ChattyTracker INSTANCE = new ChattyTracker();
    }

    public static final class EventCount {
        public final String appId;
        public int count;
        public final String eventId;
        public final String logTag;

        public EventCount(String appId, String logTag, String eventId) {
            this.appId = appId;
            this.logTag = logTag;
            this.eventId = eventId;
        }
    }
}
