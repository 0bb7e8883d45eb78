// Stand-in for the OS add-on SDK's OplusBuild (not served by any registry): default device values.
// This machine runs no vendor OS, so the OS version is 0 (unknown) and its release name is empty.
package com.heytap.addon.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 0;
    }

    public static final class VERSION {
        public static final String RELEASE = "";

        private VERSION() {
        }
    }
}
