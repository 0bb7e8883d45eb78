/*
 * Probes logging, a system property and the Build fields once, when the class is first
 * initialised, and exposes only DEFAULT_FLAG. The three steps are guarded separately, so a failure
 * in one does not skip the next. The first two swallow any Throwable, and the third prints its
 * stack trace.
 */
package app.device2;

import android.os.Build;
import android.util.Log;

public final class DeviceInfo {
    public static final int DEFAULT_FLAG = 0;

    static {
        try {
            // The method is looked up by reflection, so if it is missing the result is a caught
            // exception instead of a link error.
            Log.class.getMethod("p", String.class, String.class);
        } catch (Throwable ignored) {
        }

        // SystemProperties is reached by name through reflection, with false as the default value.
        try {
            ((Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, "persist.sys.assert.panic", Boolean.FALSE)).booleanValue();
        } catch (Throwable ignored) {
        }

        try {
            String release = Build.VERSION.RELEASE;
            String codename = Build.VERSION.CODENAME;
            String incremental = Build.VERSION.INCREMENTAL;
            String boardName = Build.BOARD;
            String buildName = Build.DEVICE;
            String buildId = Build.DISPLAY;
            String fingerprint = Build.FINGERPRINT;
            String hostname = Build.HOST;
            String manufacturer = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String productName = Build.PRODUCT;
            String buildType = Build.TAGS;
            String type = Build.TYPE;
            String user = Build.USER;
        } catch (Throwable error){
            error.printStackTrace();
        }
    }
}
