/*
 * Answers whether the device has a named feature, choosing the lookup by platform. When
 * VersionGate reports Oplus it asks OplusFeatureConfigManager. Otherwise, on Android Q or later,
 * it asks the package manager's system-feature check, and on anything older it throws
 * UnSupportedApiVersionException. Both methods share this order of checks.
 */
package app.feature;

import android.os.RemoteException;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.content.OplusFeatureConfigManager;

import app.version.VersionGate;
import prinodor.route.PrinodorManager;

public final class FeatureSupport {

    public static boolean hasFeature(String str) throws UnSupportedApiVersionException {
        if (VersionGate.isOplus()) {
            return OplusFeatureConfigManager.getInstance().hasFeature(str);
        }
        if (VersionGate.isAndroidQOrLater()) {
            return PrinodorManager.getContext().getPackageManager().hasSystemFeature(str);
        }
        throw new UnSupportedApiVersionException("not supported before Q");
    }

    /**
     * Differs from hasFeature only in the Oplus branch, which uses the IPC lookup and so may throw
     * RemoteException.
     */
    public static boolean hasFeatureIpc(String str) throws UnSupportedApiVersionException, RemoteException {
        if (VersionGate.isOplus()) {
            return OplusFeatureConfigManager.getInstance().hasFeatureIPC(str);
        }
        if (VersionGate.isAndroidQOrLater()) {
            return PrinodorManager.getContext().getPackageManager().hasSystemFeature(str);
        }
        throw new UnSupportedApiVersionException("not supported before Q");
    }
}
