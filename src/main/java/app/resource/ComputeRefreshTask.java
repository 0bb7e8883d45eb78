/*
 * Live data that, each time it gains an active observer, submits its owning resource's runner to
 * that resource's executor.
 */
package app.resource;

import androidx.lifecycle.MutableLiveData;

public final class ComputeRefreshTask extends MutableLiveData<Object> {

    public final NetworkBoundResource resource;

    public ComputeRefreshTask(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onActive() {
        resource.executor.execute(resource.runner);
    }

}
