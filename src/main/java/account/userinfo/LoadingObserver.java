/*
 * Republishes each value from the observed source as a LOADING resource with code 2, keeping the
 * value as the resource's data.
 */
package account.userinfo;

import androidx.lifecycle.Observer;

import app.resource.Resource;

import com.platform.usercenter.basic.core.mvvm.Status;

public final class LoadingObserver implements Observer<Object> {
    public final NetworkBoundResource boundResource;

    @Override
    public final void onChanged(Object o) {
        boundResource.setResult(new Resource<>(Status.LOADING, o, 2, "LOADING"));
    }

    public LoadingObserver(NetworkBoundResource boundResource) {
        this.boundResource = boundResource;
    }
}
