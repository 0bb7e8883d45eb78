// Stand-in for the OS SDK's OplusBuild (not served by any registry): default device values. The
// device is a current release of the OS that the module is made for: OS version 34, OS SDK 34.
package com.oplus.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 34;
    }

    public static final class VERSION {
        public static final int SDK_VERSION = 34;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }
}
