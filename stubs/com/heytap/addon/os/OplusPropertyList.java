// Stand-in for the OS add-on SDK's OplusPropertyList (not served by any registry): names of vendor
// system properties.
package com.heytap.addon.os;

public final class OplusPropertyList {
    public static final String PROPERTY_OPLUS_REGIONMARK = "ro.vendor.oplus.regionmark";

    private OplusPropertyList() {
    }
}
