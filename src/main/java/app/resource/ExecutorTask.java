/*
 * LiveData that, whenever it becomes active, submits its owning ThrottledRunner's runnable to that
 * runner's executor, so each activation can start a reload.
 */
package app.resource;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

public final class ExecutorTask extends MutableLiveData<Object> {
    public final ThrottledRunner owner;

    public ExecutorTask(ThrottledRunner track) {
        this.owner = track;
    }

    @Override
    public void onActive() {
        final ThrottledRunner throttledRunner = this.owner;
        Executor executor = throttledRunner.executor;
        Runnable runner = throttledRunner.runner;
        executor.execute(runner);
    }
}
