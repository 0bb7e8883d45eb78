/*
 * Runs on the disk executor after a fetch returns data. It stores the user info in preferences
 * with an expiry, then switches to the main thread. There it reads the cache back through a new
 * LocalUserInfoFetcher and publishes each value that source emits as SUCCESS. The published data
 * is the stored entry, not the raw response object.
 */
package account.userinfo;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Status;

import app.context.DeviceEnvironment;
import logging.Logger;
import app.resource.Resource;

public final class SaveUserInfoRunnable implements Runnable {
    public final FetchObserver observer;
    public final CoreResponse response;

    @Override
    public final void run() {
        // The cast requires the resource to be a UserInfoResource, the only subclass that carries
        // the entity.
        UserInfoRepository.UserInfoResource resource =
                (UserInfoRepository.UserInfoResource) observer.resource;
        BasicUserInfo info = (BasicUserInfo) response.getData();
        IpcAccountEntity entity = resource.entity;
        // With no info nothing is saved, but the main-thread step below still runs and publishes
        // whatever the cache holds.
        if (info != null) {
            String cacheKey = null;
            if (!TextUtils.isEmpty(entity.accountName)) {
                cacheKey = entity.accountName;
            }
            // Same key rule as LocalUserInfoFetcher, with the ssoid taking priority over the
            // account name. The two must match, or the read-back below misses the entry just
            // saved.
            if (!TextUtils.isEmpty(entity.ssoid)) {
                cacheKey = entity.ssoid;
            }
            if (TextUtils.isEmpty(cacheKey)) {
                Logger.log("LocalUserInfoDataSourcecacheKey is null");
            } else {
                Logger.log("LocalUserInfoDataSourcesave data success");
                // the cached user info stays valid for ten minutes
                info.validTime = System.currentTimeMillis() + 600000L;
                AccountPrefUtils.saveUserInfo(DeviceEnvironment.appContext, cacheKey, info);
            }
        }
        // The mediator's addSource and setValue must run on the main thread, so this work cannot
        // stay on the disk executor.
        observer.resource.appExecutors.mainThread.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        NetworkBoundResource boundResource = observer.resource;
                        // Replaces the live source with a fresh fetcher's notifier, so the
                        // mediator re-reads the entry written above.
                        boundResource.liveSource = new LocalUserInfoFetcher(
                                ((UserInfoRepository.UserInfoResource) boundResource).entity).notifier;
                        NetworkBoundResource current = observer.resource;
                        current.result.addSource(current.liveSource,
                                new Observer<Object>() {
                                    @Override
                                    public void onChanged(Object o) {
                                        // successfully done
                                        observer.resource.setResult(new Resource<>
                                                (Status.SUCCESS, o, 0, "SUCCESS"));
                                    }
                                });
                    }
                }
        );
    }

    public SaveUserInfoRunnable(FetchObserver observer, CoreResponse response) {
        this.observer = observer;
        this.response = response;
    }
}
