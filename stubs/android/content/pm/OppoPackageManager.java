// Stand-in for the older vendor framework's android.content.pm.OppoPackageManager (not served by any
// registry): default device values. No package is frozen on this machine.
package android.content.pm;

import android.content.Context;

public class OppoPackageManager {
    /** Freeze state of a package that is not frozen. */
    public static final int STATE_NOT_FROZEN = 0;

    public OppoPackageManager(Context context) {
    }

    public int getOppoFreezePackageState(String packageName, int userId) {
        return STATE_NOT_FROZEN;
    }

    public int oppoUnFreezePackage(String packageName, int userId, int flags, int uid, String callingPkg) {
        return 0;
    }

    public boolean isClosedSuperFirewall() {
        return false;
    }
}
