/*
 * Decides, each time the local user-info source emits, whether to request fresh user info over the
 * network or to serve the local value. It reads the foreground flag, stored entity and account API
 * from the repository cast to UserInfoRepository.UserInfoResource, and compares the emitted
 * BasicUserInfo with that entity. On a fetch it attaches LocalSourceObserver to the local source
 * and FetchResultObserver to the new request's result. Otherwise it records the local source as
 * liveSource and publishes each later value with code 2000.
 */
package account.userinfo;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.throw__2;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;

import log.LogX;
import app.resource.Resource;

/**
 * 用户信息请求Observer 需要判断是否走request请求并安排到下一个被观察者{@link LiveData}流程；
 */
public final class UserInfoObserver implements Observer<Object> {

    public final NetworkBoundResource repository;

    public final LiveData liveData;

    public UserInfoObserver(NetworkBoundResource repository, LiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object o) {
        repository.result.const__3(liveData);
        // Throws ClassCastException for any other repository type; the foreground flag, entity and
        // owner read below come from this subtype.
        UserInfoRepository.UserInfoResource cf = (UserInfoRepository.UserInfoResource) repository;
        BasicUserInfo basicUserInfo = (BasicUserInfo) o;
        String logMsg = "UserInfoRepositoryshouldFetch start foreground = " + cf.foreground;
        Log.i("userCenterIpc", logMsg);
        LogX.i("userCenterIpc", logMsg);
        // Starts true, so a null value, a mismatched field or another account seen in the
        // background all end in a fetch; only the all-fields-equal branch can clear it.
        boolean fetch = true;
        if (basicUserInfo == null) {
            String logMsg2 = "UserInfoRepositoryshouldFetch end basicUserinfo == null ";
            Log.i("userCenterIpc", logMsg2);
            LogX.i("userCenterIpc", logMsg2);
        } else {
            // info of a different account in the background always leads to a fetch
            if (cf.foreground
                || TextUtils.isEmpty(basicUserInfo.ssoid)
                || TextUtils.isEmpty(cf.entity.ssoid)
                || TextUtils.equals(basicUserInfo.ssoid, cf.entity.ssoid)) {
                // The checks pair fields as written: userName with entity.accountName, accountName
                // with entity.showUserName, avatarUrl with entity.avatar; TextUtils.equals treats
                // two nulls as equal.
                boolean userNameEquals = TextUtils.equals(basicUserInfo.userName,
                    cf.entity.accountName);
                boolean accountNameEquals = TextUtils.equals(basicUserInfo.accountName,
                    cf.entity.showUserName);
                boolean avatarUrlEquals = TextUtils.equals(basicUserInfo.avatarUrl,
                    cf.entity.avatar);
                if (!userNameEquals || !accountNameEquals
                    || !avatarUrlEquals) {
                    String logMsg3 = "UserInfoRepositoryshouldFetch end fieldEqual not equal " + "userNameEquals = " + userNameEquals + ", accountNameEquals = " + accountNameEquals + ", avatarUrlEquals = " + avatarUrlEquals;
                    Log.i("userCenterIpc", logMsg3);
                    LogX.i("userCenterIpc", logMsg3);
                } else {
                    // Example: in the foreground with validTime 1000 and current time 2000 this
                    // fetches; a future validTime, or any background case, keeps the local value.
                    fetch = cf.foreground
                        && basicUserInfo.validTime < System.currentTimeMillis();
                    String logMsg4 = "UserInfoRepositoryshouldFetch end fetch = " + fetch;
                    Log.i("userCenterIpc", logMsg4);
                    LogX.i("userCenterIpc", logMsg4);
                }
            }
        }
        if (fetch) {
            String authToken = cf.entity.authToken;
            AccountApi service = cf.owner.accountApi;
            throw__2 response = new UserInfoRequest(service, authToken).result;
            // Both sources feed the repository's result: local data through LocalSourceObserver,
            // and the network response through FetchResultObserver, which also holds the local
            // source.
            repository.result.class__3(liveData, new LocalSourceObserver(repository));
            repository.result.class__3(response, new FetchResultObserver(repository, response, liveData));
        } else {
            repository.liveSource = liveData;
            repository.result.class__3(liveData, new Observer<Object>() {
                @Override
                public final void onChanged(Object o) {
                    // The inner o is the local source's value, shadowing the outer one; it is
                    // wrapped with code 2000 and the message StatusCodeUtil matches to that code.
                    repository.setValue(Resource.create(Integer.parseInt("2000"),
                        StatusCodeUtil.matchResultMsg("2000"), o));
                }
            });
        }
    }
}
