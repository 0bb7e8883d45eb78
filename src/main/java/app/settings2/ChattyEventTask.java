/*
 * Counts one log event in a ChattyTracker and decides when the counts are reported. Events are
 * keyed by app id, log tag and event id, and a key seen for the first time gets a fresh
 * EventCount. When the tracker's total reaches 100 it flushes at once; on the first event after a
 * reset it schedules a delayed flush, queuing that flush in DelayedTasks when no Handler exists
 * yet.
 */
package app.settings2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.room.support.ActionTask;
import app.track.LogEvent;

/**
 * 记录频繁输出的日志（LogTag）、id事件
 */
public final class ChattyEventTask implements Runnable {
    public final ChattyTracker stats;
    public final Context context;
    public final LogEvent event;

    public ChattyEventTask(ChattyTracker chattyTracker, Context context, LogEvent chattyEvent) {
        this.stats = chattyTracker;
        this.context = context;
        this.event = chattyEvent;
    }

    @Override
    public final void run() {
        ChattyTracker chattyTracker = this.stats;
        Context context = this.context;
        LogEvent event = this.event;
        String appId = event.appId;
        String logTag = event.logTag;
        String eventId = event.eventId;
        String key = LogTags.keyBuilder.buildKey(appId, logTag, eventId);
        ChattyTracker.EventCount eventCount = chattyTracker.counters.get(key);
        if (eventCount == null) {
            ChattyTracker.EventCount newEventCount = new ChattyTracker.EventCount(appId, logTag, eventId);
            // The count field starts at 0, so this makes the first occurrence count 1.
            newEventCount.count += 1;
            chattyTracker.counters.put(key, newEventCount);
        } else {
            eventCount.count += 1;
        }
        int totalCount = 1 + chattyTracker.totalCount;
        chattyTracker.totalCount = totalCount;
        // The total spans all keys. Example: 60 events of one key plus 40 of another make the
        // 100th event flush, and flush resets totalCount to 0.
        if (totalCount >= 100L) {
            chattyTracker.flush(context);
        } else if (totalCount == 1) {
            int what = DelayedTasks.FLUSH_WHAT;
            DelayedTasks hub = DelayedTasks.Holder.INSTANCE;
            boolean hasMessages;
            synchronized (hub) {
                Handler handler = hub.handler;
                if (handler != null) {
                    hasMessages = handler.hasMessages(1);
                } else {
                    hasMessages = hub.pendingTasks.get(1) != null;
                }
            }
            // Checking for a message or pending task with what 1 first keeps a second delayed
            // flush from being scheduled.
            if (!hasMessages) {
                ActionTask actionTask = new ActionTask(chattyTracker, context, 1);
                synchronized (hub) {
                    Handler handler = hub.handler;
                    if (handler != null) {
                        Message message = Message.obtain(handler, actionTask);
                        message.what = 1;
                        // The flush runs after 300000 ms (five minutes), unless the 100-event path
                        // flushes first; flush removes this message.
                        handler.sendMessageDelayed(message, 300000L);
                    } else {
                        hub.pendingTasks.put(1, new DelayedTasks.PendingTask(actionTask));
                    }
                }
            }
        }
    }
}
