// Stand-in for the account SDK's OpenIDHelper (not served by any registry). The device id service
// it would bind to does not exist on this machine; init only keeps the application context.
package com.platform.usercenter.tools.device;

import android.content.Context;

public final class OpenIDHelper {
    private static volatile Context appContext;

    private OpenIDHelper() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
