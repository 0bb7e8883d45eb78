/*
 * Publishes the local cached value as an error resource once the server has returned no data. The
 * code and message come from the response's error object when it has one; otherwise they come from
 * the response's own code and message.
 */
package userinfo;

import androidx.lifecycle.Observer;

import app.resource.Resource;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public final class ResultForwarder implements Observer<Object> {
   public final RemoteResponseObserver observer;

   public final CoreResponse response;

   @Override
   public final void onChanged(Object rst) {
      if (this.response.getError() != null) {
         this.observer.owner.setValue(Resource.error(this.response.getError().code, this.response.getError().message, rst));
      } else {
         this.observer.owner.setValue(Resource.error(this.response.getCode(), this.response.message, rst));
      }
   }

   public ResultForwarder(RemoteResponseObserver observer, CoreResponse response) {
      this.observer = observer;
      this.response = response;
   }
}
