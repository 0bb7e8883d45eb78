/*
 * Wraps one account service instance so the repository and each fetch call share the same
 * reference.
 */
package userinfo;

public final class AccountServiceHolder {
   public final com.heytap.usercenter.accountsdk.http.if__2 accountService;

   public AccountServiceHolder(com.heytap.usercenter.accountsdk.http.if__2 accountService) {
      this.accountService = accountService;
   }
}
