// Stand-in for the OS wrapper SDK's UserHandle (not served by any registry): the platform's user
// ids.
package com.oplus.wrapper.os;

public final class UserHandle {
    public static final int USER_SYSTEM = 0;

    private UserHandle() {
    }

    public static int myUserId() {
        return android.os.UserHandle.myUserId();
    }
}
