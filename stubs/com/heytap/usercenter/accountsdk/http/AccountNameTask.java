// Stand-in for the account SDK's AccountNameTask (not served by any registry): only its callback
// interface, through which a sign-in query reports its progress and result.
package com.heytap.usercenter.accountsdk.http;

public final class AccountNameTask {
    private AccountNameTask() {
    }

    public interface onReqAccountCallback {
        void onReqStart();

        void onReqLoading();

        /** result is a SignInAccount. */
        void onReqFinish(Object result);
    }
}
