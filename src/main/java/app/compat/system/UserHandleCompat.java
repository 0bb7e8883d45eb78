/*
 * Supplies user ids and UserHandle objects, choosing the source for each by OS version check. The
 * static block sets CURRENT_USER_ID once, when the class loads. getCurrentUserId repeats the same
 * version checks on every call. createUserHandle builds handles only on API 28 and above.
 */
package app.compat.system;

import android.os.Build;
import android.os.UserHandle;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.utils.reflect.RefClass;

import version.OsVersionUtils;

public final class UserHandleCompat {
    public static int CURRENT_USER_ID;

    /** The system user's id, as android.os.UserHandle.USER_SYSTEM. */
    public static final int USER_SYSTEM = 0;

    /**
     * Its static initializer assigns DEFAULT_VALUE 0 and then passes this class and UserHandle to
     * RefClass.load, so the first read of DEFAULT_VALUE runs that load.
     */
    public static final class UserHandleRef {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
            RefClass.load(UserHandleRef.class, UserHandle.class);
        }
    }

    static {
        // Each branch stores 0 in CURRENT_USER_ID: the first copies DEFAULT_VALUE, the second
        // unboxes Integer 0, and the third assigns 0 directly.
        if (OsVersionUtils.isAndroid11OrLater()) {
            int defaultValue = UserHandleRef.DEFAULT_VALUE;
            CURRENT_USER_ID = defaultValue;
        } else if (OsVersionUtils.isOplusOs22OrLater()) {
            UserHandle USER_OWNER = (UserHandle) UserHandleWrapperCompat.getOwnerUser();
            Integer.valueOf(-2).intValue();
            Integer.valueOf(-1).intValue();
            UserHandle USER_CURRENT = (UserHandle) UserHandleWrapperCompat.getCurrentUser();
            CURRENT_USER_ID = Integer.valueOf(0);
        } else {
            int initialCode = OsVersionUtils.initialCode;
            CURRENT_USER_ID = 0;
            UserHandle USER_CURRENT = UserHandle.CURRENT;
            UserHandle USER_OWNER = UserHandle.OWNER;
        }
    }

    /**
     * Uses the platform UserHandle.myUserId on Android 11 or later, and also when neither version
     * check passes. The wrapper is used only in the middle case.
     */
    public static int getCurrentUserId() throws UnSupportedApiVersionException {
        if (OsVersionUtils.isAndroid11OrLater()) {
            int defaultValue = UserHandleRef.DEFAULT_VALUE;
            return UserHandle.myUserId();
        }
        if (OsVersionUtils.isOplusOs22OrLater()) {
            // The wrapper returns Object, so this cast throws ClassCastException if the value is
            // not an Integer.
            return ((Integer) UserHandleWrapperCompat.getMyUserId()).intValue();
        }
        int initialCode = OsVersionUtils.initialCode;
        return UserHandle.myUserId();
    }

    public static UserHandle createUserHandle(int userId) throws UnSupportedApiVersionException {
        int initialCode = OsVersionUtils.initialCode;
        // Below API 28 no handle is built, and the caller gets UnSupportedApiVersionException.
        if (Build.VERSION.SDK_INT >= 28) {
            return new UserHandle(userId);
        }
        throw new UnSupportedApiVersionException();
    }
}
