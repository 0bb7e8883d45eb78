/*
 * Reads the running app's package name, version name and label from PackageManager into a
 * ConfigInfo once at construction. If that lookup fails, the shared empty ConfigInfo is stored
 * instead, and each later getConfig call retries the lookup until it succeeds.
 */
package app.config2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;

public final class PackageInfoProvider {

    public static HashMap cache = new HashMap<>();

    public final Context context;

    public ConfigInfo config;

    public PackageInfoProvider(Context context) {
        this.context = context;
        this.config = createDefaultConfig(context);
    }

    /**
     * Looks up the context's own package with no extra flags; when the package is not found the
     * warning is logged and info stays null.
     */
    public final ConfigInfo createDefaultConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("OplusTrack-OTrackContext", "createDefaultConfig PackageManager.NameNotFoundException.");
        }

        if (info == null) {
            // Returning the shared EMPTY object, not a new empty one, is what lets getConfig
            // detect a failed lookup by identity.
            return ConfigInfo.EMPTY;
        }

        ConfigInfo.ConfigInfoBuilder builder = new ConfigInfo.ConfigInfoBuilder();
        builder.packageName = info.packageName;
        builder.versionName = info.versionName;
        // The label is resolved through the same PackageManager and converted from CharSequence to
        // a String.
        builder.appLabel = info.applicationInfo.loadLabel(pm).toString();
        return new ConfigInfo(builder);
    }

    /**
     * Because EMPTY is only ever returned for a failed lookup, the identity match reruns the
     * lookup only after failure; a stored successful result is returned without another
     * PackageManager call.
     */
    public final ConfigInfo getConfig() {
        // Retry reading the package info if the first attempt failed
        if (ConfigInfo.EMPTY.equals(config)) {
            this.config = createDefaultConfig(context);
        }
        return this.config;
    }
}
