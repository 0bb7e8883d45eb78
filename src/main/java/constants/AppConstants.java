package constants;

/**
 * Brand names, system feature names, property keys, class and method names and the root folder
 * used by the browser tools' system probes. The project keeps these texts hidden, like its other
 * hidden strings, so they stand here empty: no brand, prefix or feature matches, the legacy OS
 * class is not found, and property reads give the device default.
 */
public final class AppConstants {
    /** Manufacturer whose builds count as the operator ROM without asking the package manager. */
    public static final String ROM_MANUFACTURER = "";
    /** System feature of the operator ROM. */
    public static final String FEATURE_OPERATOR = "";
    /** Label of the operator ROM flag in the system-info log line. */
    public static final String OPERATOR_LABEL = "";
    public static final String FEATURE_MTK = "";
    public static final String FEATURE_QUALCOMM = "";
    /** Label of the OS version values in the system-info log line. */
    public static final String OS_LABEL = "";
    public static final String FEATURE_SECURITY_COLLECT = "";
    /** ROM version property read when the current one is empty. */
    public static final String ROM_VERSION_PROPERTY_FALLBACK = "";
    /** OS build class and its version method up to SDK 29. */
    public static final String LEGACY_OS_BUILD_CLASS = "";
    public static final String LEGACY_OS_VERSION_METHOD = "";
    public static final String FEATURE_CMCC = "";
    public static final String FEATURE_BROWSER_CMCC = "";
    public static final String FEATURE_BROWSER_CMCC_BOOKMARK = "";
    public static final String FEATURE_BROWSER_CMCC_HOME = "";
    public static final String FEATURE_CU_OPERATOR = "";
    public static final String FEATURE_CU = "";
    public static final String FEATURE_CT_OPERATOR = "";
    public static final String FEATURE_CT = "";
    /** The two OS name prefixes that may stand before a ROM version text. */
    public static final String OS_PREFIX_A = "";
    public static final String OS_PREFIX_B = "";
    /** Folder under the external storage root that holds the product's Browser config. */
    public static final String ROOT_DIR = "";

    private AppConstants() {
    }
}
