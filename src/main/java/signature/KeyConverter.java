/*
 * Turns X.509-encoded key bytes into an elliptic-curve PublicKey. On a bad spec or a missing
 * algorithm, it prints and logs the error and returns null.
 */
package signature;

import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class KeyConverter {
    public static PublicKey toPublicKey(byte[] bArr) {
        try {
            // The bytes must encode an EC public key. Any other encoding ends in the
            // InvalidKeySpecException branch.
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(bArr));
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("for", String.format("convertPublicKey get exception %s", e.getMessage()));
            return null;
        }
    }
}
