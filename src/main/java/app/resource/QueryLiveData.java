package app.resource;

import androidx.lifecycle.LiveData;

import app.seeding.CloudConfigSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public final class QueryLiveData<ReturnType> extends LiveData<Resource<ReturnType>> {
    public static final int STATE_IDLE = 0;
    public final LiveData<Resource<ReturnType>> cloudSource;
    public final LoaderCache loaderCache;
    /**
     * Never reset, so each instance subscribes to the source at most once, however often onActive
     * runs.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final String taskName;

    /**
     * taskName is always "queryUserInfo", whatever source is passed.
     */
    public QueryLiveData(LoaderCache loaderCache2, LiveData<Resource<ReturnType>> cloudLiveData) {
        this.loaderCache = loaderCache2;
        this.taskName = "queryUserInfo";
        this.cloudSource = cloudLiveData;
    }

    @Override
    public void onActive() {
        // Subscribe to the source only once
        if (this.started.compareAndSet(false, true)) {
            this.cloudSource.observeForever(new CloudConfigSubscriber(this));
        }
    }
}
