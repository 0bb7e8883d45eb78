// Stand-in for the OCS open-capability provider (another app, not part of this project; authority
// com.oplus.ocs.out.OpenCapabilityProvider, path /authenticate). That service can't be had here, so
// it refuses every package: each one comes back with error code 1002 (authenticate failed) and no
// permission.
package com.oplus.ocs.out;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class OpenCapabilityProvider extends ContentProvider {
    public static final String AUTHORITY = "com.oplus.ocs.out.OpenCapabilityProvider";

    private static final int AUTHENTICATE_FAIL = 1002;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"capability_permission_method".equals(method)) {
            return null;
        }
        String[] packages = extras == null ? null : extras.getStringArray("capability_package_names");
        if (packages == null) {
            packages = new String[0];
        }
        int[] errorCodes = new int[packages.length];
        java.util.Arrays.fill(errorCodes, AUTHENTICATE_FAIL);
        Bundle answer = new Bundle();
        answer.putStringArray("capability_package_names", packages);
        answer.putIntArray("capability_permissions", new int[packages.length]);
        answer.putIntArray("capability_error_codes", errorCodes);
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
