// Stand-in for the vendor framework's android.os.OplusSystemProperties (not served by any
// registry): reads the platform's system properties.
package android.os;

public final class OplusSystemProperties {
    private OplusSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
