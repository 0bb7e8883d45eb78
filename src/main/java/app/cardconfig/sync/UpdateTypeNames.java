package app.cardconfig.sync;

/**
 * Maps update-type codes 1 to 8 to names for logging, so 3 gives CLOUD_UPDATE. Any other code,
 * such as 0 or 9, yields the literal string "null" and not a null reference.
 */
public final class UpdateTypeNames {
    public static String describeUpdateType(int i) {
        if (i == 1) {
            return "REPUBLISH";
        }
        if (i == 2) {
            return "CACHE_LOAD";
        }
        if (i == 3) {
            return "CLOUD_UPDATE";
        }
        if (i == 4) {
            return "MODULE_UPDATE";
        }
        if (i == 5) {
            return "LOCALE_CHANGE";
        }
        if (i == 6) {
            return "OPT_CONFIG_CHANGE";
        }
        if (i == 7) {
            return "OCS_AUTHENTICATE_UPDATE";
        }
        return i == 8 ? "CARD_MAINTAIN_UPDATE" : "null";
    }
}
