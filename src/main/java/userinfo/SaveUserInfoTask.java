/*
 * Runs on the disk executor after the server has returned user info. It stores the info under the
 * account's cache key with a fresh expiry, then posts to the main thread to reload the cache
 * through a new local loader and publish each loaded value as SUCCESS. The owner is cast to the
 * repository's query resource to reach the account entity, so this task works only with that
 * subclass.
 */
package userinfo;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.context.DeviceEnvironment;
import app.resource.Resource;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Status;

import logging.Logger;

import java.util.Objects;

import threading.ThreadPool;

public final class SaveUserInfoTask implements Runnable {
   public final RemoteResponseObserver observer;

   public final CoreResponse response;

   @Override
   public final void run() {
      NetworkBoundResource owner = this.observer.owner;
      CoreResponse response = this.response;
      Objects.requireNonNull(owner);
      Object data = response.getData();
      UserInfoRepository.QueryUserInfoResource resource = (UserInfoRepository.QueryUserInfoResource) owner;
      BasicUserInfo info = (BasicUserInfo) data;
      ThreadPool executors = resource.repository.executors;
      IpcAccountEntity entity = resource.accountEntity;
      Objects.requireNonNull(executors);
      // Null info skips the save; the reload below runs either way.
      if (info != null) {
         String cacheKey = null;
         if (!TextUtils.isEmpty(entity.accountName)) {
            cacheKey = entity.accountName;
         }

         // Same key rule as the local loader, with ssoid winning over account name, so the save
         // and later loads use the same entry.
         if (!TextUtils.isEmpty(entity.ssoid)) {
            cacheKey = entity.ssoid;
         }

         if (TextUtils.isEmpty(cacheKey)) {
            Logger.log("LocalUserInfoDataSourcecacheKey is null");
         } else {
            Logger.log("LocalUserInfoDataSourcesave data success");
            // The saved user info stays valid for ten minutes.
            info.validTime = System.currentTimeMillis() + 600000L;
            // Example: info saved at time T counts as fresh for the foreground check in the fetch
            // decision until T + 600000 ms.
            AccountPrefUtils.saveUserInfo(DeviceEnvironment.appContext, cacheKey, info);
         }
      }

      // MediatorLiveData.addSource must be called on the main thread, so attaching the reloaded
      // source is posted there rather than done on the disk thread.
      this.observer.owner.appExecutors.mainThread.execute(new Runnable() {
         @Override
         public final void run() {
            NetworkBoundResource owner = observer.owner;
            UserInfoRepository.QueryUserInfoResource resource = (UserInfoRepository.QueryUserInfoResource) owner;
            ThreadPool executors = resource.repository.executors;
            IpcAccountEntity entity = resource.accountEntity;
            Objects.requireNonNull(executors);
            owner.localSource = new LocalUserInfoLoader(entity).liveData;
            NetworkBoundResource current = observer.owner;
            current.resultLiveData.addSource(current.localSource, new Observer<Object>() {
               @Override
               public final void onChanged(Object newData) {
                  observer.owner.setValue(new Resource<>(Status.SUCCESS, newData, 0, "SUCCESS"));
               }
            });
         }
      });
   }

   public SaveUserInfoTask(RemoteResponseObserver observer, CoreResponse response) {
      this.observer = observer;
      this.response = response;
   }
}
