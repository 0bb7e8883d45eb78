package config;

/**
 * Brand names, system property keys, system feature names and codes used by the device and header
 * helpers. The project keeps these texts hidden, like the other hidden strings in the tree, so
 * they stand here empty: no brand or feature matches, and property reads give the device default.
 */
public final class AppConstants {
    /** Brand that counts as having the region feature. */
    public static final String BRAND_PRIMARY = "";
    /** Brand kept as the region when the region property or the brand matches it. */
    public static final String FALLBACK_REGION = "";
    /** Brand kept as the region when Build.BRAND matches it. */
    public static final String DEFAULT_BRAND = "";
    /** System feature that marks a region build. */
    public static final String FEATURE_REGION = "";
    /** System feature that keeps an "oc" region as it is. */
    public static final String FEATURE_CARRIER = "";
    /** Property read once to check the region brand. */
    public static final String PROP_REGION_PRIMARY = "";
    /** Property read when the region equals BRAND_PRIMARY. */
    public static final String PROP_REGION_SECOND = "";
    /** OS region property, read from OS version 22 on. */
    public static final String PROP_REGION_THIRD = "";
    /** Generic region property, read last. */
    public static final String PROP_REGION_FALLBACK = "";
    /** Name of device id type 0x15. */
    public static final String DEVICE_TYPE_CODE = "";
    /** Application key of the request headers. */
    public static final String appKey = "";

    private AppConstants() {
    }
}
