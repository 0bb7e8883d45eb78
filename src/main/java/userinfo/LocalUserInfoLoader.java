/*
 * Looks up the cached user info for one account in the account preferences, keyed by ssoid or,
 * failing that, by account name. Its liveData is observed by the fetch decision and by the reload
 * that follows a save.
 */
package userinfo;

import android.text.TextUtils;

import app.context.DeviceEnvironment;
import app.resource.ComputeRefreshTask;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

import logging.Logger;

public final class LocalUserInfoLoader extends ComputeRefreshTask {
   public final IpcAccountEntity entity;

   @Override
   public final Object fetch() {
      IpcAccountEntity entity = this.entity;
      BasicUserInfo info = null;
      if (entity != null) {
         // The ssoid takes precedence over the account name as the cache key.
         String cacheKey;
         if (!TextUtils.isEmpty(entity.accountName)) {
            cacheKey = this.entity.accountName;
         } else {
            cacheKey = null;
         }

         if (!TextUtils.isEmpty(this.entity.ssoid)) {
            cacheKey = this.entity.ssoid;
         }

         // Example: accountName "a" with an empty ssoid gives key "a"; both empty leave the key
         // null, so only a log line is written and fetch returns null, as it also does for a null
         // entity.
         if (TextUtils.isEmpty(cacheKey)) {
            Logger.log("LocalUserInfoDataSourcecacheKey is null");
         } else {
            info = AccountPrefUtils.getUserInfo(DeviceEnvironment.appContext, cacheKey);
         }
      }

      return info;
   }

   public LocalUserInfoLoader(IpcAccountEntity entity) {
      this.entity = entity;
   }
}
