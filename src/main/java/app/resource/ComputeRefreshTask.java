package app.resource;

import androidx.lifecycle.throw_;

public final class ComputeRefreshTask extends throw_<Object> {

    public final NetworkBoundResource resource;

    public ComputeRefreshTask(NetworkBoundResource resource) {
        this.resource = resource;
    }

    @Override
    public final void else__3() {
        // Schedules the resource's recompute loop on its executor.
        resource.executor.execute(resource.runner);
    }

}
