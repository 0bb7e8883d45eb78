// Stand-in for the OS add-on SDK's UserHandleWrapper (not served by any registry): the platform's
// own user handles and user id.
package com.color.inner.os;

import android.os.UserHandle;

public final class UserHandleWrapper {
    public static final UserHandle OWNER = UserHandle.OWNER;
    public static final UserHandle CURRENT = UserHandle.CURRENT;

    private UserHandleWrapper() {
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
