/*
 * Contract for an object that a content provider hands its onCreate, query and call handling to.
 * The host provider is passed in through setProviderHost. The notifyChange method name is declared
 * twice, on the interface and on its singleton Companion holder, with the same value.
 */
package com.oplus.pantanal.ums.card.configuration.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public interface IProviderCallProxy {
    public static final String METHOD_NOTIFY_CHANGE = "notifyChange";
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final String METHOD_NOTIFY_CHANGE = "notifyChange";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    Bundle call(String str, String str2, Bundle bundle);

    boolean onCreate();

    Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2);

    void setProviderHost(ContentProvider contentProvider);
}
