/*
 * Decides, from the first cached user info loaded for a query, whether to call the server. It
 * detaches the local source and compares the cached info with the account entity. It then either
 * starts a network fetch, showing the cached data as LOADING and passing the response to
 * RemoteResponseObserver, or re-attaches the cache and publishes its value as an error resource
 * with code 2000.
 */
package userinfo;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.resource.Resource;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;

import logging.Logger;

import java.util.Objects;

public final class ShouldFetchObserver implements Observer<Object> {
   public final NetworkBoundResource owner;

   public final LiveData source;

   @Override
   public final void onChanged(Object o) {
      // Removing the source first makes this decision run only once per query; the same LiveData
      // is re-added below with a different observer.
      this.owner.resultLiveData.removeSource(this.source);
      UserInfoRepository.QueryUserInfoResource resource = (UserInfoRepository.QueryUserInfoResource) this.owner;
      Objects.requireNonNull(resource);
      BasicUserInfo userInfo = (BasicUserInfo) o;
      Log.i("userCenterIpc",
            new StringBuilder("UserInfoRepositoryshouldFetch start foreground = ").append(resource.foreground).toString());
      Logger.logWithTag("userCenterIpc", "UserInfoRepositoryshouldFetch start foreground = " + resource.foreground);
      // Decides whether the locally cached user info has to be fetched again from the server.
      boolean fetch = true;
      // A null cache keeps fetch true. A background query whose cached ssoid and entity ssoid are
      // both set and differ also fetches, because no branch clears the flag.
      if (userInfo == null) {
         Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch end basicUserinfo == null ");
         Logger.logWithTag("userCenterIpc", "UserInfoRepositoryshouldFetch end basicUserinfo == null ");
      } else if (resource.foreground || TextUtils.isEmpty(userInfo.ssoid) || TextUtils.isEmpty(resource.accountEntity.ssoid)
            || TextUtils.equals(userInfo.ssoid, resource.accountEntity.ssoid)) {
         // Fields are paired across names: cached userName with entity accountName, cached
         // accountName with entity showUserName, and avatarUrl with avatar. Any mismatch keeps
         // fetch true.
         boolean userNameEquals = TextUtils.equals(userInfo.userName, resource.accountEntity.accountName);
         boolean accountNameEquals = TextUtils.equals(userInfo.accountName, resource.accountEntity.showUserName);
         boolean avatarUrlEquals = TextUtils.equals(userInfo.avatarUrl, resource.accountEntity.avatar);
         if (!(userNameEquals && accountNameEquals && avatarUrlEquals)) {
            String message = "UserInfoRepositoryshouldFetch end fieldEqual not equal userNameEquals = " + userNameEquals
                  + ", accountNameEquals = " + accountNameEquals + ", avatarUrlEquals = " + avatarUrlEquals;
            Log.i("userCenterIpc", message);
            Logger.logWithTag("userCenterIpc", message);
         } else {
            // With all fields equal, a background query never fetches, and a foreground query
            // fetches only once validTime has passed; for example, validTime = now - 1 gives fetch
            // = true.
            if (!resource.foreground || userInfo.validTime >= System.currentTimeMillis()) {
               fetch = false;
            }

            Log.i("userCenterIpc", "UserInfoRepositoryshouldFetch end fetch = " + fetch);
            Logger.logWithTag("userCenterIpc", "UserInfoRepositoryshouldFetch end fetch = " + fetch);
         }
      }

      if (fetch) {
         NetworkBoundResource owner = this.owner;
         LiveData source = this.source;
         Objects.requireNonNull(owner);
         UserInfoRepository.QueryUserInfoResource queryResource = (UserInfoRepository.QueryUserInfoResource) owner;
         String authToken = queryResource.accountEntity.authToken;
         AccountServiceHolder accountSource = queryResource.repository.accountSource;
         Objects.requireNonNull(accountSource);
         LiveData networkData = new FetchUserInfoCall(accountSource, authToken).do__5;
         // The LOADING observer re-emits the cached value while the request is pending; the
         // response observer later removes both sources.
         owner.resultLiveData.addSource(source, new LoadingObserver(owner));
         owner.resultLiveData.addSource(networkData, new RemoteResponseObserver(owner, networkData, source));
      } else {
         NetworkBoundResource owner = this.owner;
         LiveData data = owner.localSource = this.source;
         // The no-fetch path reports code 2000 with its message from StatusCodeUtil and carries
         // the cached info as data.
         owner.resultLiveData.addSource(data, new Observer<Object>() {
            @Override
            public final void onChanged(Object newData) {
               ShouldFetchObserver.this.owner.setValue(Resource.error(Integer.parseInt("2000"),
                     StatusCodeUtil.matchResultMsg("2000"), newData));
            }
         });
      }
   }

   public ShouldFetchObserver(NetworkBoundResource owner, LiveData source) {
      this.owner = owner;
      this.source = source;
   }
}
