/*
 * Converts a HEIF input stream to JPEG through the platform converter on R and above. Below R, or
 * when the call throws (the error is logged), it returns false and passes quality through
 * unchanged.
 */
package com.heytap.addon.media;

import android.util.Log;

import com.heytap.addon.utils.VersionUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class OplusHeifConverter {

    private static final String TAG = "OplusHeifConverter";

    public static boolean convertHeifToJpegFromStream(InputStream in, int quality, OutputStream out) {
        // Stays false below R and when the platform call fails.
        boolean result = false;
        if (VersionUtils.greaterOrEqualsToR()) {
            try {
                result = com.oplus.media.OplusHeifConverter.convertHeifToJpegFromStream(in, quality, out);
            } catch (Exception e) {
                Log.e(TAG, "convertHeifToJpegFromStream: " + e.toString());
            }
        }

        return result;

    }

}
