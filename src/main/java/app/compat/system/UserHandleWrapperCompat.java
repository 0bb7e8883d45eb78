/*
 * Exposes UserHandleWrapper's owner handle, current handle and own user id typed as Object, so
 * callers such as UserHandleCompat cast them.
 */
package app.compat.system;

import com.color.inner.os.UserHandleWrapper;

public final class UserHandleWrapperCompat {
    public static Object getOwnerUser() {
        return UserHandleWrapper.OWNER;
    }

    public static Object getMyUserId() {
        return UserHandleWrapper.myUserId();
    }

    public static Object getCurrentUser() {
        return UserHandleWrapper.CURRENT;
    }
}
