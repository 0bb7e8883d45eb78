/*
 * Converts X.509-encoded public key bytes into an elliptic-curve PublicKey through the platform
 * KeyFactory.
 */
package app.signature;

import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class PublicKeyUtils {
  /**
   * Returns null, after logging, when the bytes are not a valid key spec or no EC provider exists,
   * so callers must check the result.
   */
  public static PublicKey toPublicKey(byte[] keyBytes) {
    try {
      X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
      KeyFactory keyFactory = KeyFactory.getInstance("EC");
      return keyFactory.generatePublic(x509KeySpec);
    } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
      e.printStackTrace();
      Log.e("for", String.format("convertPublicKey get exception %s", e.getMessage()));
    }
    return null;
  }
}
