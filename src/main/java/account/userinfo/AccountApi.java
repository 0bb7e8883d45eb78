/*
 * Keeps the account service it was given, exposed through a public final field.
 */
package account.userinfo;

public final class AccountApi {
    public final com.heytap.usercenter.accountsdk.http.if__2 service;

    public AccountApi(com.heytap.usercenter.accountsdk.http.if__2 service) {
        this.service = service;
    }
}
