/*
 * Reads Settings.Secure ANDROID_ID and caches it in a volatile field using double-checked locking.
 * A null or empty value counts as unread, so later calls query again.
 */
package app.device3;

import android.content.Context;
import android.provider.Settings;

public final class AndroidIdHelper {
    public static volatile String androidId;

    public static String getAndroidId(Context context) {
        if (androidId == null || androidId.length() == 0) {
            synchronized (AndroidIdHelper.class) {
                if (androidId == null || androidId.length() == 0) {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                }
            }
        }
        return androidId;
    }
}
