/*
 * Process-wide table of Chatty event counts, shared by ChattyEventTask and the scheduled flush.
 * Entries are keyed by a string built from app id, log tag and event id, and pendingCount totals
 * every increment since the last flush. flush turns each entry into one chatty_event record
 * carrying its times count. It then clears all state and removes any queued what=1 message,
 * whether that message sits on the Handler or in the scheduler's pending map.
 */
package app.chatty;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import app.event.ChattyEvent;
import session.ContentProviderRecorder;

public final class ChattyTracker {
    public static final class Entry {
        public final String appId;
        public final String logTag;
        public final String eventId;
        /**
         * Events seen for this key since the last flush; starts at 0.
         */
        public int count;

        public Entry(String appId, String logTag, String eventId) {
            this.appId = appId;
            this.logTag = logTag;
            this.eventId = eventId;
        }
    }

    public static final class Holder {
        public static final ChattyTracker INSTANCE = new ChattyTracker();
    }

    public final ArrayMap<String, Entry> entries = new ArrayMap<>();
    /**
     * Sum of all entry counts since the last flush. ChattyEventTask flushes at 100 and arms the
     * timer when the sum reaches 1.
     */
    public int pendingCount;

    /**
     * Reports every aggregated entry, then resets the table and cancels the scheduled flush.
     */
    public final void flush(Context context) {
        for (final Entry entry : entries.values()) {
            final ChattyEvent event = new ChattyEvent(
                context,
                "21000", "001",
                "chatty_event"
            );

            final ArrayMap<String, String> params = new ArrayMap<>();
            // String.valueOf turns a null appId into the text "null" instead of a null parameter.
            params.put("app_id", String.valueOf(entry.appId));
            params.put("log_tag", entry.logTag);
            params.put("event_id", entry.eventId);
            params.put("times", String.valueOf(entry.count));

            event.putParams(params);
            ContentProviderRecorder.Holder.INSTANCE.recordEvent(context, event);
        }
        // Resetting after reporting means later events start a fresh table and a fresh timer.
        pendingCount = 0;
        entries.clear();
        final MessageScheduler scheduler = MessageScheduler.Holder.INSTANCE;
        synchronized (scheduler) {
            final Handler handler = scheduler.handler;
            if (handler != null) {
                handler.removeMessages(1);
            } else {
                scheduler.pendingMessages.remove(1);
            }
        }
    }
}
