/*
 * Decodes a standard Base64 string to bytes with java.util.Base64, which throws
 * IllegalArgumentException on invalid input.
 */
package app.verify;

import android.annotation.SuppressLint;

import java.util.Base64;

public final class Base64Decoder {

    @SuppressLint({"NewApi"})
    public static byte[] decodeBase64(String publicKeyBase64Str) {
        return Base64.getDecoder().decode(publicKeyBase64Str);
    }
}
