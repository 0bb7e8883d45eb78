// Stand-in for the account SDK's AccountHelper (not served by any registry). No account app is
// installed on this machine, so its version code is -1.
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;

public final class AccountHelper {
    private AccountHelper() {
    }

    public static int getUserCenterVersionCode(Context context) {
        return -1;
    }
}
