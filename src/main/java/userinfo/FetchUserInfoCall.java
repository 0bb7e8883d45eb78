/*
 * Carries the service holder and auth token for one user-info request; the fetch decision reads
 * its inherited result LiveData to follow the network load.
 */
package userinfo;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

public final class FetchUserInfoCall extends com.platform.usercenter.basic.core.mvvm.do__2<BasicUserInfo> {
   public final AccountServiceHolder holder;

   public final String authToken;

   public FetchUserInfoCall(AccountServiceHolder holder, String authToken) {
      this.holder = holder;
      this.authToken = authToken;
   }
}
