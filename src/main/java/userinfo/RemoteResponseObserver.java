/*
 * Handles the server response for a user-info query. It detaches both the network and the local
 * source, then either saves non-null data on the disk executor or, when the response has no data,
 * re-attaches the local source so that its value is published together with the response's error.
 */
package userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.util.Objects;

public final class RemoteResponseObserver implements Observer {
   public final NetworkBoundResource owner;

   public final LiveData remoteSource;

   public final LiveData dbSource;

   @Override
   public final void onChanged(Object o) {
      CoreResponse response = (CoreResponse) o;
      // Removing both sources first stops the LOADING observer on the local source and this
      // observer from firing again for this query.
      this.owner.resultLiveData.removeSource(this.remoteSource);
      this.owner.resultLiveData.removeSource(this.dbSource);
      if (response.getData() != null) {
         this.owner.appExecutors.diskIO.execute(new SaveUserInfoTask(this, response));
      } else {
         Objects.requireNonNull(this.owner);
         NetworkBoundResource owner = this.owner;
         LiveData data = owner.localSource = this.dbSource;
         owner.resultLiveData.addSource(data, new ResultForwarder(this, response));
      }
   }

   public RemoteResponseObserver(NetworkBoundResource owner, LiveData remoteSource, LiveData dbSource) {
      this.owner = owner;
      this.remoteSource = remoteSource;
      this.dbSource = dbSource;
   }
}
