// Stand-in for the account SDK's UCAccountXor8Provider (not served by any registry): the address of
// the account app's open provider. No such provider exists on this machine, so queries on it find
// nothing.
package com.heytap.usercenter.accountsdk.utils;

public final class UCAccountXor8Provider {
    private UCAccountXor8Provider() {
    }

    public static String getProviderUrlUsercenterOpOpenXor8() {
        return "content://usercenter.account.open.provider";
    }
}
