// Stand-in for the account SDK's StatusCodeUtil (not served by any registry): the message text for
// an account result code.
package com.heytap.usercenter.accountsdk.utils;

public final class StatusCodeUtil {
    private StatusCodeUtil() {
    }

    public static String matchResultMsg(String code) {
        return "result code " + code;
    }
}
