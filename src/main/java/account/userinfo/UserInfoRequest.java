/*
 * Pairs the account API with an access token for a request whose result type is BasicUserInfo.
 * Both values are kept exactly as passed in.
 */
package account.userinfo;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

public final class UserInfoRequest extends com.platform.usercenter.basic.core.mvvm.do__2<BasicUserInfo> {
    public final AccountApi api;
    public final String token;

    public UserInfoRequest(AccountApi api, String token) {
        this.api = api;
        this.token = token;
    }
}
