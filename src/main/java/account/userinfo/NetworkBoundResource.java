/*
 * Shared state of one query: the executors used for thread hops, the mediator that callers
 * observe, and the current live source. The observers in this package attach and detach that
 * source and publish through setResult.
 */
package account.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.resource.AppExecutors;
import app.resource.Resource;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    public final AppExecutors appExecutors;
    public final MediatorLiveData<Resource<ResultType>> result;

    /**
     * Tracked so it can be removed from the mediator before a different source is attached.
     */
    public LiveData<ResultType> liveSource;

    public NetworkBoundResource() {
        this.appExecutors = AppExecutors.getInstance();
        this.result = new MediatorLiveData<>();
    }

    /**
     * Skips setValue when the new resource equals the current one, so observers are not notified
     * twice for the same state. LiveData.setValue must run on the main thread.
     */
    public final void setResult(Resource<ResultType> newValue) {
        Object current = result.getValue();
        if (current == null || !current.equals(newValue)) {
            result.setValue(newValue);
        }
    }
}
