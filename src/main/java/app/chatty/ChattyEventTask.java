/*
 * Counts one Chatty event into the shared tracker and decides when the aggregated counts get
 * reported. Each run bumps the count for the event's key and the tracker's pending total. At 100
 * pending events it flushes at once. On the first pending event it schedules a delayed CacheTask
 * on the shared MessageScheduler, unless one is already queued. The tracker's map and counter are
 * updated here without a lock; only access to the scheduler is synchronized.
 */
package app.chatty;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.cache.CacheTask;
import app.event.ChattyEvent;
import app.util.Keys;

/**
 * Records a Chatty event into the tracker, then flushes it or schedules a delayed flush.
 */
public final class ChattyEventTask implements Runnable {
    public final ChattyTracker tracker;
    public final Context context;
    public final ChattyEvent event;

    public ChattyEventTask(ChattyTracker tracker, Context context, ChattyEvent event) {
        this.tracker = tracker;
        this.context = context;
        this.event = event;
    }

    @Override
    public final void run() {
        final ChattyTracker tracker = this.tracker;
        final Context context = this.context;
        final ChattyEvent event = this.event;

        // Events with the same app id, log tag and event id share one key, so repeats collapse
        // into a single entry's count.
        final String key = Keys.buildKey(event.appId, event.logTag, event.eventId);

        final ChattyTracker.Entry entry = tracker.entries.get(key);
        // A new entry starts at 0 and is bumped to 1 before it is stored; an existing entry is
        // incremented in place.
        if (entry == null) {
            final ChattyTracker.Entry element = new ChattyTracker.Entry(event.appId, event.logTag, event.eventId);
            element.count++;
            tracker.entries.put(key, element);
        } else {
            entry.count++;
        }

        tracker.pendingCount++;

        // Reaching 100 pending events flushes immediately. Flush resets pendingCount to 0 and
        // cancels the delayed message, so the next event arms a fresh timer.
        if (tracker.pendingCount >= 100L) {
            tracker.flush(context);
            return;
        }
        // Only the first event after a reset arms the timer; events 2 through 99 skip this block.
        if (tracker.pendingCount == 1) {
            final MessageScheduler scheduler = MessageScheduler.Holder.INSTANCE;
            boolean hasMessages;
            // Before the scheduler has a Handler, messages wait in pendingMessages under key 1, so
            // either place may already hold a queued flush.
            synchronized (scheduler) {
                final Handler handler = scheduler.handler;
                if (handler != null) {
                    hasMessages = handler.hasMessages(1);
                } else {
                    hasMessages = scheduler.pendingMessages.get(1) != null;
                }
            }
            if (!hasMessages) {
                // Flush after five minutes unless the pending limit is reached first.
                final CacheTask task = new CacheTask(tracker, context, 1);
                synchronized (scheduler) {
                    final Handler handler = scheduler.handler;
                    if (handler != null) {
                        Message message = Message.obtain(handler, task);
                        message.what = 1;
                        // Setting what to 1 lets ChattyTracker.flush cancel this message with
                        // removeMessages(1).
                        handler.sendMessageDelayed(message, 300000L);
                    } else {
                        scheduler.pendingMessages.put(1, new MessageScheduler.PendingMessage(task));
                    }
                }
            }
        }
    }
}
