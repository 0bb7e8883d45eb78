/*
 * Live data fed from a wrapped source live data: activation registers a LoadingStatusObserver
 * built around this instance on that source with observeForever, so the registration does not
 * depend on any lifecycle owner.
 */
package app.resource;

import androidx.lifecycle.LiveData;

import app.card.provider.LoadingStatusObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserInfoLiveData<ReturnType> extends LiveData<Resource<ReturnType>> {
    public final String queryName;
    public final LiveData<Resource<ReturnType>> liveData;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final ResourceCache task;

    public static final int INITIAL_STATE = 0;

    public UserInfoLiveData(ResourceCache task, LiveData<Resource<ReturnType>> liveData) {
        super();
        this.task = task;
        // queryName is set to the same fixed string for every instance, whatever arguments the
        // constructor gets.
        this.queryName = "queryUserInfo";
        this.liveData = liveData;
    }

    // Attaches the observer to the source only on the first activation.
    @Override
    public final void onActive() {
        if (started.compareAndSet(false, true)) {
            this.liveData.observeForever(new LoadingStatusObserver(this));
        }
    }

}
