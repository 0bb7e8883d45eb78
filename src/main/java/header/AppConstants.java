package header;

/**
 * System property keys read by the request header helper (CommonHeader) for the phone brand. The
 * project keeps these texts hidden, like its other hidden strings, so they stand here empty: the
 * property reads give the device default and the brand goes out empty.
 */
public final class AppConstants {
    /** Brand property read first. */
    public static final String PRIMARY_PROPERTY_KEY = "";
    /** Brand property read when the first one is empty. */
    public static final String FALLBACK_PROPERTY_KEY = "";

    private AppConstants() {
    }
}
