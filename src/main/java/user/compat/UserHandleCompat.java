/*
 * Reports the current user id and builds UserHandle objects, choosing between the platform
 * UserHandle API and UserHandleWrapper according to OsVersionUtils checks. The static block
 * resolves the handles and sets userId on load.
 */
package user.compat;

import android.os.Build;
import android.os.UserHandle;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.utils.reflect.RefClass;

import version.OsVersionUtils;

public final class UserHandleCompat {

    /**
     * Reading value, which is always 0, initializes this class, and that runs RefClass.load with
     * UserHandle.
     */
    public static final class UserHandleRef {

        public static final int value;

        static {
            value = 0;
            RefClass.load(UserHandleRef.class, UserHandle.class);
        }
    }

    /**
     * Both branches of the static block set this to 0.
     */
    public static int userId;

    static {
        // On Android 11 or later, reading UserHandleRef.value only forces its class
        // initialization.
        if(OsVersionUtils.isAndroid11OrLater()) {
            int value = UserHandleRef.value;
        }
        if(OsVersionUtils.isOplusOs22OrLater()) {
            UserHandle owner = (UserHandle)UserHandleWrapperAccess.getOwnerHandle();
            Integer.valueOf(-2).intValue();
            Integer.valueOf(-1).intValue();
            UserHandle current = (UserHandle)UserHandleWrapperAccess.getCurrentHandle();
            UserHandleCompat.userId = Integer.valueOf(0).intValue();
        }
        else {
            int version = OsVersionUtils.initialCode;
            UserHandleCompat.userId = 0;
            UserHandle current = UserHandle.CURRENT;
            UserHandle owner = UserHandle.OWNER;
        }
    }

    /**
     * Below API 28 this throws instead of building a handle.
     */
    public static UserHandle newUserHandle(int id) throws UnSupportedApiVersionException {
        int version = OsVersionUtils.initialCode;
        if(Build.VERSION.SDK_INT < 28) {
            throw new UnSupportedApiVersionException();
        }
        return new UserHandle(id);
    }

    /**
     * When isOplusOs22OrLater holds, the id comes from UserHandleWrapper.myUserId() through the
     * access class; otherwise UserHandle.myUserId() supplies it.
     */
    public static int getCurrentUserId() throws UnSupportedApiVersionException {
        if(OsVersionUtils.isAndroid11OrLater()) {
            int value = UserHandleRef.value;
        }
        if(OsVersionUtils.isOplusOs22OrLater()) {
            return ((Integer)UserHandleWrapperAccess.getUserId()).intValue();
        }
        int version = OsVersionUtils.initialCode;
        return UserHandle.myUserId();
    }
}
