/*
 * Handles the remote fetch result of a NetworkBoundResource. Both sources are detached first. Data
 * present hands off to SaveUserInfoRunnable, which later publishes SUCCESS on the main thread.
 * Data absent re-attaches the local source with an ErrorObserver, so the error is published with
 * whatever value that source emits.
 */
package account.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Handles one fetch response. Data present: the save runs off the main thread. Data absent: the
 * local source is re-attached to report the error.
 */
public final class FetchObserver implements Observer {
    public final NetworkBoundResource resource;
    public final LiveData localSource;
    public final LiveData remoteSource;

    @Override
    public final void onChanged(Object o) {
        // The cast requires the remote source to emit CoreResponse values. Any other type throws
        // ClassCastException here.
        CoreResponse response = (CoreResponse) o;
        // Removing both sources stops further emissions from either one from reaching the mediator
        // while this result is handled.
        resource.result.removeSource(localSource);
        resource.result.removeSource(remoteSource);

        if (response.getData() != null) {
            resource.appExecutors.diskIO.execute(new SaveUserInfoRunnable(
                    this,
                    response
            ));
        } else {
            // Stored as the live source so later code can find and remove it from the mediator.
            resource.liveSource = localSource;
            resource.result.addSource(resource.liveSource,
                    new ErrorObserver(
                            this,
                            response
                    )
            );
        }
    }

    public FetchObserver(NetworkBoundResource resource, LiveData localSource,
                         LiveData remoteSource) {
        this.resource = resource;
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }
}
