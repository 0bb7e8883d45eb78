// Stand-in for the OS core-app SDK's app-feature reader (not served by any registry): default device
// values. The vendor app-feature provider does not exist on this machine, so no app feature is
// supported.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;

public final class AppFeatureReader {
    private AppFeatureReader() {
    }

    public static boolean isFeatureSupported(ContentResolver resolver, String featureName) {
        return false;
    }
}
