/*
 * Re-publishes each value from the observed source as a LOADING resource on the owning resource,
 * so cached data can be shown while a server fetch is still pending.
 */
package userinfo;

import androidx.lifecycle.Observer;

import app.resource.Resource;

import com.platform.usercenter.basic.core.mvvm.Status;

public final class LoadingObserver implements Observer<Object> {
   public final NetworkBoundResource owner;

   @Override
   public final void onChanged(Object data) {
      this.owner.setValue(new Resource<>(Status.LOADING, data, 2, "LOADING"));
   }

   public LoadingObserver(NetworkBoundResource owner) {
      this.owner = owner;
   }
}
