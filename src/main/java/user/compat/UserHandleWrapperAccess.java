/*
 * Returns UserHandleWrapper's CURRENT and OWNER handles and its myUserId() result as plain Objects
 * for callers to cast.
 */
package user.compat;

import com.color.inner.os.UserHandleWrapper;

public final class UserHandleWrapperAccess {
    public static Object getCurrentHandle() {
        return UserHandleWrapper.CURRENT;
    }

    public static Object getOwnerHandle() {
        return UserHandleWrapper.OWNER;
    }

    public static Object getUserId() {
        return UserHandleWrapper.myUserId();
    }
}
