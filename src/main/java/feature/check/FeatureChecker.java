/*
 * Reports whether the device has a named feature and picks the source by OS version: the Oplus
 * feature config manager on OplusOS 22 or later, otherwise the PackageManager system feature list
 * on Android 10 or later, and otherwise an exception.
 */
package feature.check;

import android.os.RemoteException;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.content.OplusFeatureConfigManager;

import route.prinodor.PrinodorContext;
import version.OsVersionUtils;

/**
 * Feature检测类
 */
public final class FeatureChecker {
    public static boolean hasFeature2(String feature) throws UnSupportedApiVersionException {
        if (OsVersionUtils.isOplusOs22OrLater()) {
            return OplusFeatureConfigManager.getInstance().hasFeature(feature);
        }
        if (OsVersionUtils.isAndroid10OrLater()) {
            return PrinodorContext.getContext().getPackageManager().hasSystemFeature(feature);
        }
        // Versions before Android 10 get an exception, not a false result.
        throw new UnSupportedApiVersionException("not supported before Q");
    }

    /**
     * Checks in the same order as hasFeature2 but uses the IPC query on newer OS versions, which
     * can throw RemoteException; the Android 10 fallback is the same.
     */
    public static boolean hasFeatureIpc(String feature) throws UnSupportedApiVersionException, RemoteException {
        if (OsVersionUtils.isOplusOs22OrLater()) {
            return OplusFeatureConfigManager.getInstance().hasFeatureIPC(feature);
        }
        if (OsVersionUtils.isAndroid10OrLater()) {
            return PrinodorContext.getContext().getPackageManager().hasSystemFeature(feature);
        }
        throw new UnSupportedApiVersionException("not supported before Q");
    }
}
