// Stand-in for the OS core-app SDK's app-feature reader (not served by any registry): default device
// values. The vendor app-feature provider does not exist on this machine, so no app feature is
// supported.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class AppFeatureReader {
    private AppFeatureReader() {
    }

    /** The vendor app-feature provider is absent here: no address. */
    public static final Uri CONTENT_URI = Uri.EMPTY;

    /** The rows of an app feature; null, as the vendor provider is absent. */
    public static Cursor query(ContentResolver resolver, String featureName) {
        return null;
    }

    public static boolean isFeatureSupported(ContentResolver resolver, String featureName) {
        return false;
    }
}
