/*
 * Encrypts and decrypts strings with AES in CTR mode without padding, using the key string's bytes
 * and a caller-supplied IV, with ciphertext carried as unwrapped Base64. An empty key throws
 * SecretKeyMissingException, but only once the input is non-empty.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static final class SecretKeyMissingException extends RuntimeException {
        public SecretKeyMissingException() {
            super("Secret Key is null");
        }
    }

    public static String encrypt(String content, String key, byte[] iv) throws Exception {
        // Null or empty content skips the cipher and needs no key, so the result is the Base64 of
        // zero bytes, an empty string.
        byte[] encodeBytes = new byte[0];
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(key)) {
                throw new SecretKeyMissingException();
            }
            encodeBytes = content.getBytes(StandardCharsets.UTF_8);
            // CTR works as a stream, so ciphertext length equals plaintext length: 5 UTF-8 bytes
            // encrypt to 5 bytes, which become 8 Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            encodeBytes = cipher.doFinal(encodeBytes);
        }
        return Base64.encodeToString(encodeBytes, Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key, byte[] iv) throws Exception {
        // Null, empty or zero-byte decoded content returns null before the key is checked.
        byte[] decryptFrom = TextUtils.isEmpty(content) ? null : Base64.decode(content, Base64.NO_WRAP);
        if (decryptFrom == null || decryptFrom.length == 0) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            throw new SecretKeyMissingException();
        }
        Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] decryptResult = cipher.doFinal(decryptFrom);
        return new String(decryptResult);
    }

}
