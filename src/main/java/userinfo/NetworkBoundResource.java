/*
 * Holds the MediatorLiveData that callers of one user-info query observe, together with the shared
 * executors and the local source currently attached. The observers in this package add and remove
 * sources on that mediator and publish only through setValue.
 */
package userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.resource.AppExecutors;
import app.resource.Resource;

public abstract class NetworkBoundResource<ResultType, RequestType> {
   /**
    * Last local LiveData re-attached by an observer after the fetch decision or after a response.
    */
   public LiveData<ResultType> localSource;

   public final AppExecutors appExecutors;

   public final MediatorLiveData<Resource<ResultType>> resultLiveData;

   // Publishes the new value only when it differs from the current one.
   public final void setValue(Resource<ResultType> newValue) {
      Resource current = this.resultLiveData.getValue();
      if (current == null ? true : !current.equals(newValue)) {
         this.resultLiveData.setValue(newValue);
      }
   }

   public NetworkBoundResource() {
      this.appExecutors = AppExecutors.getInstance();
      this.resultLiveData = new MediatorLiveData<>();
   }
}
