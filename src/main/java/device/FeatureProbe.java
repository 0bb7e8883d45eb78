package device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager which hardware features the device has.
 */
public final class FeatureProbe {
    private FeatureProbe() {
    }

    public static boolean isTelephonySupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
