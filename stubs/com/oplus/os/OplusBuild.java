// Stand-in for the OS SDK's OplusBuild (not served by any registry): default device values. This
// machine runs no vendor OS, so every version number is 0 (unknown).
package com.oplus.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 0;
    }

    public static final class VERSION {
        public static final int SDK_VERSION = 0;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }
}
