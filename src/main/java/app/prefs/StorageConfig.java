/*
 * Static, mutable storage settings: a directory built from the external storage root plus a suffix
 * decoded by xorText, and a device-id preference key.
 */
package app.prefs;

import android.os.Environment;

import app.codec.MethodSignature;

public final class StorageConfig {

    public static String storageDirectory = Environment.getExternalStorageDirectory() +
            MethodSignature.xorText("'KgdgzG['&]{mzKmf|mz'&jikc}x'&Lm~akmAl");
    public static String deviceIdKey = "sp_k_deviceid";
    public static String defaultValue = "";
}
