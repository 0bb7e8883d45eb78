// Stand-in for the OS wrapper SDK's SystemProperties (not served by any registry): reads the
// platform's system properties.
package com.oplus.wrapper.os;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return android.os.SystemProperties.getBoolean(key, def);
    }
}
