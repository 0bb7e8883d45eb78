/*
 * Runs Call.Task objects on a cached thread pool and caps the tasks in flight at 64. Tasks wait in
 * readyCalls and move to runningCalls when started. finished() removes a task from running,
 * re-queues it unless it completed, then promotes ready tasks in queue order.
 */
package route.prinodor;

import ipc.Call;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher {
    public ExecutorService executor;
    public ArrayDeque<Call.Task> readyCalls;
    public ArrayDeque<Call.Task> runningCalls;

    public CallDispatcher() {
        synchronized (this) {
            if (this.executor == null) {
                // With zero core threads, an unbounded maximum and a SynchronousQueue, each
                // execute reuses an idle thread or creates one. Idle threads exit after 60
                // seconds, so the 64 check below is the only bound.
                this.executor = new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    new PrinodorThreadFactory()
                );
            }
            executor = this.executor;
        }
        this.readyCalls = new ArrayDeque<>();
        this.runningCalls = new ArrayDeque<>();
    }

    /**
     * Removes call from running; unless it completed, it is queued as ready. Ready tasks then
     * start in order until 64 are running.
     */
    public final void finished(Call.Task call, boolean completed) {
        synchronized (this) {
            this.runningCalls.remove(call);
            if (!completed) {
                this.readyCalls.add(call);
            }
        }
        synchronized (this) {
            if (this.runningCalls.size() < 64
                && !this.readyCalls.isEmpty()) {
                // 迭代准备执行的任务
                Iterator<Call.Task> localIterator = this.readyCalls.iterator();
                while (localIterator.hasNext()) {
                    Call.Task task = localIterator.next();
                    // 放入执行队列中
                    runningCalls.add(task);
                    // 执行
                    executor.execute(task);
                    // 移除
                    readyCalls.remove(task);
                    // 当执行队列达到最大限制后 结束迭代
                    if (runningCalls.size() >= 64) {
                        // Once 64 are running, the remaining tasks stay in readyCalls until a
                        // later finished call.
                        break;
                    }
                }
            }
        }
    }
}
