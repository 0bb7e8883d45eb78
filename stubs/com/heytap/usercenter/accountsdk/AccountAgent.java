// Stand-in for the account SDK's AccountAgent (not served by any registry). There is no account app
// on this machine, so a sign-in query always finishes at once with "not logged in".
package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

public final class AccountAgent {
    private AccountAgent() {
    }

    public static void getSignInAccount(Context context, String appCode, AccountNameTask.onReqAccountCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onReqStart();
        SignInAccount account = new SignInAccount();
        account.isLogin = false;
        account.resultCode = "";
        callback.onReqFinish(account);
    }
}
