// Stand-in for the instant-app router SDK's Instant (not served by any registry). No instant-app
// engine is installed on this machine, so its version string is empty.
package com.oplus.instant.router;

import android.content.Context;

public final class Instant {
    private Instant() {
    }

    public static String getVersion(Context context) {
        return "";
    }
}
