/*
 * Reads cached user info for one account from preferences off the throttled runner. The key is the
 * ssoid when it is non-empty, otherwise the account name. This matches the key
 * SaveUserInfoRunnable writes under.
 */
package account.userinfo;

import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

import app.context.DeviceEnvironment;
import logging.Logger;
import app.resource.ThrottledRunner;

public final class LocalUserInfoFetcher extends ThrottledRunner {
    public final IpcAccountEntity entity;

    @Override
    public final Object fetchData() {
        // Stays null, and is returned as null, when the entity is null or has neither an account
        // name nor an ssoid.
        BasicUserInfo userInfo = null;
        if (this.entity != null) {
            String cacheKey = null;
            if (!TextUtils.isEmpty(this.entity.accountName)) {
                cacheKey = this.entity.accountName;
            }
            // Checked after the account name so the ssoid wins. For example, account name "a" and
            // ssoid "s" give key "s".
            if (!TextUtils.isEmpty(this.entity.ssoid)) {
                cacheKey = this.entity.ssoid;
            }
            if (TextUtils.isEmpty(cacheKey)) {
                Logger.log("LocalUserInfoDataSourcecacheKey is null");
            } else {
                userInfo = AccountPrefUtils.getUserInfo(DeviceEnvironment.appContext,
                        cacheKey);
            }
        }
        return userInfo;
    }

    public LocalUserInfoFetcher(IpcAccountEntity entity) {
        this.entity = entity;
    }
}
