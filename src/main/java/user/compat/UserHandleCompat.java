package user.compat;

import android.os.Build;
import android.os.UserHandle;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.utils.reflect.RefClass;

import version.VersionGate;

public final class UserHandleCompat {

    /**
     * Reading value runs this class's static setup, which calls RefClass.load against UserHandle.
     */
    public static final class UserHandleRef {

        public static final int value;

        static {
            value = 0;
            RefClass.load(UserHandleRef.class, UserHandle.class);
        }
    }

    /**
     * Both non-legacy branches leave this at 0.
     */
    public static int userId;

    static {
        if(VersionGate.isLegacyVersion()) {
            int value = UserHandleRef.value;
            throw null;
        }
        // Oplus builds read the handles through UserHandleWrapperAccess.
        if(VersionGate.isOplusVersion()) {
            UserHandle owner = (UserHandle)UserHandleWrapperAccess.getOwnerHandle();
            Integer.valueOf(-2).intValue();
            Integer.valueOf(-1).intValue();
            UserHandle current = (UserHandle)UserHandleWrapperAccess.getCurrentHandle();
            UserHandleCompat.userId = Integer.valueOf(0).intValue();
        }
        else {
            int version = VersionGate.version;
            UserHandleCompat.userId = 0;
            UserHandle current = UserHandle.CURRENT;
            UserHandle owner = UserHandle.OWNER;
        }
    }

    /**
     * Requires API 28 or later. Earlier releases throw UnSupportedApiVersionException.
     */
    public static UserHandle newUserHandle(int id) throws UnSupportedApiVersionException {
        int version = VersionGate.version;
        if(Build.VERSION.SDK_INT < 28) {
            throw new UnSupportedApiVersionException();
        }
        return new UserHandle(id);
    }

    /**
     * Oplus builds take the id from the wrapper. Other builds use UserHandle.myUserId.
     */
    public static int getCurrentUserId() throws UnSupportedApiVersionException {
        if(VersionGate.isLegacyVersion()) {
            int value = UserHandleRef.value;
            throw null;
        }
        if(VersionGate.isOplusVersion()) {
            return ((Integer)UserHandleWrapperAccess.getUserId()).intValue();
        }
        int version = VersionGate.version;
        return UserHandle.myUserId();
    }
}
