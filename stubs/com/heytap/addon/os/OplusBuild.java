// Stand-in for the OS add-on SDK's OplusBuild (not served by any registry): default device values.
// The device is a current release of the OS that the module is made for: OS version 34, release V15.0
// (the ROM version the device's ro.build.version.oplusrom gives).
package com.heytap.addon.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 34;
    }

    public static final class VERSION {
        public static final String RELEASE = "V15.0";

        private VERSION() {
        }
    }
}
