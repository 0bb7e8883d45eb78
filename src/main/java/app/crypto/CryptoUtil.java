/*
 * Converts strings to and from Base64 text of AES ciphertext in CTR mode without padding, with the
 * caller supplying the key string and the IV. Both methods use the same cipher settings, so their
 * steps mirror each other.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static String decrypt(String encoded, String key, byte[] iv) throws Exception {
        byte[] decoded;
        String result = null;
        // Null or empty input, and input that decodes to no bytes, return null without any key
        // check. A missing key only throws once there are bytes to decrypt.
        if (!TextUtils.isEmpty(encoded)) {
            if (TextUtils.isEmpty(encoded)) {
                decoded = null;
            } else {
                decoded = Base64.decode(encoded, 2);
            }
            if (decoded != null && decoded.length != 0) {
                if (!TextUtils.isEmpty(key)) {
                    Cipher instance = Cipher.getInstance("AES/CTR/Nopadding");
                    // Mode 2 is Cipher.DECRYPT_MODE. The key string's bytes become the raw AES
                    // key, so their count must be a valid AES key length. CTR without padding
                    // gives output as long as its input.
                    instance.init(2, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
                    result = new String(instance.doFinal(decoded));
                } else {
                    throw new MissingKeyException();
                }
            }
        }
        return result;
    }

    public static String encrypt(String plain, String key, byte[] iv) throws Exception {
        byte[] encrypted;
        // Empty plaintext skips the key check and Base64-encodes zero bytes. Decrypt maps that
        // same empty text back to null, not to an empty string.
        if (TextUtils.isEmpty(plain)) {
            encrypted = new byte[0];
        } else if (!TextUtils.isEmpty(key)) {
            Cipher instance = Cipher.getInstance("AES/CTR/Nopadding");
            instance.init(1, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
            encrypted = instance.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } else {
            throw new MissingKeyException();
        }
        // Flag 2 is Base64.NO_WRAP, matching the flag decrypt uses, so the result has no line
        // breaks.
        return Base64.encodeToString(encrypted, 2);
    }

    public static final class MissingKeyException extends RuntimeException {
        public MissingKeyException() {
            super("Secret Key is null");
        }
    }
}
