// Stand-in for the vendor framework's android.content.pm.OplusPackageManager (not served by any
// registry): default device values. This machine has no app-freeze service, so no package is
// frozen and unfreezing has nothing to do.
package android.content.pm;

import android.content.Context;

public class OplusPackageManager {
    /** Freeze state of a package that is not frozen. */
    public static final int STATE_NOT_FROZEN = 0;

    public OplusPackageManager(Context context) {
    }

    public int getOplusFreezePackageState(String packageName, int userId) {
        return STATE_NOT_FROZEN;
    }

    public int oplusUnFreezePackage(String packageName, int userId, int flags, int uid, String callingPkg) {
        return 0;
    }

    public boolean isClosedSuperFirewall() {
        return false;
    }
}
