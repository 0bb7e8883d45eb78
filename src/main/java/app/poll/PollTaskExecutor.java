/*
 * Coordinates polling on the shared work Handler. startPoll records a request and, once the
 * executor is initialised, posts pollRunnable. onPollPaused notifies every registered PollTask.
 * The inited and pollRequested flags let a start that arrives before initialisation be replayed
 * later by PollInitRunnable, which also adds tasks under the list's own lock.
 */
package app.poll;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;

import app.card.provider.CardCacheLoader;
import app.limit.Logger2;
import app.result.ResultUtil;
import lang.function.UnitValue;
import app.threading.AppThreads;

public final class PollTaskExecutor {

    public interface PollTask {

        void onPoll();

        void onComplete(boolean isComplete);

        void onPause();
    }

    public interface ValueSupplier {
    }

    public final Handler handler;

    public final PollStateRunnable pollRunnable;

    public final PollTimeTask pollCallback;

    public final CardCacheLoader pollRunner;
    public final AtomicBoolean inited;
    public final AtomicBoolean pollRequested;
    public final ArrayList<PollTask> tasks;

    public PollTaskExecutor() {
        handler = (Handler) AppThreads.workHandler.getValue();
        pollRunnable = new PollStateRunnable(this);
        pollCallback = new PollTimeTask(this);
        pollRunner = new CardCacheLoader(this, 1);
        inited = new AtomicBoolean(false);
        pollRequested = new AtomicBoolean(false);
        tasks = new ArrayList<>();
    }

    public final void onPollPaused() {
        PollTaskExecutor obj = this;
        ArrayList instance = obj.tasks;
        synchronized (instance) {
            // Copying under the lock lets the onPause callbacks run without holding it, so they
            // cannot block concurrent registration.
            instance = new ArrayList(obj.tasks);
        }

        Logger2.debug("PollTaskExecutor", "onPollPaused, size is:" + instance.size());
        for (PollTask task : (ArrayList<PollTask>) instance) {
            Object result;
            // Each onPause is isolated. A throw is captured, then logged with the task's class
            // name and message, and the loop continues with the next task.
            try {
                task.onPause();
                result = UnitValue.INSTANCE;
            } catch (Throwable e) {
                result = ResultUtil.failure(e);
            }

            Throwable error;
            if ((error = Result.do__5(result)) != null) {
                StringBuilder message = new StringBuilder("onPollPaused Exception. task:");
                Logger2.error(
                        "PollTaskExecutor",
                        message.append(task.getClass().getName())
                                .append(", msg: ")
                                .append(error.getMessage())
                                .toString());
            }
        }

        // Clears only the local snapshot; the registered tasks stay in place.
        instance.clear();
    }

    public final void startPoll() {
        PollTaskExecutor executor = this;
        // Set before the inited check, so a start requested early is remembered and later replayed
        // by PollInitRunnable.
        this.pollRequested.set(true);
        if (!executor.inited.get()) {
            Logger2.debug("PollTaskExecutor", "startPoll poll is not inited");
        } else {
            Logger2.debug("PollTaskExecutor", "poll start");
            // Removing first keeps at most one pending pollRunnable on the handler, so repeated
            // startPoll calls do not stack extra polls.
            executor.handler.removeCallbacks(executor.pollRunnable);
            executor.handler.post(executor.pollRunnable);
        }
    }
}
