/*
 * Supplies one hardcoded public-key entry and checks signatures against EC public keys given as
 * Base64-encoded X.509 data. When the key cannot be decoded or built, the error is logged and the
 * result is false. Errors raised by the caller's Signature object are passed on to the caller.
 */
package app.verify;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import app.keyinfo.KeyInfo;

public final class SignatureVerifier {

    /**
     * Each call builds a new one-element list whose entry is marked "OK", so a caller can modify
     * the list without affecting later calls.
     */
    public static List<KeyInfo> getKeyEntries() {
        List<KeyInfo> list = new ArrayList<>();
        KeyInfo keyInfo = new KeyInfo();
        keyInfo.publicKey = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvE0DoqARwzQKOb/b0cx7B0BQ4Ux8mTdND8rX9KHproZAuOP/M049VdcJ53sjVujUF1URD4IGMtkId2QYwXoDHw==";
        keyInfo.status = "OK";
        list.add(keyInfo);

        return list;
    }

    // Verifies the signature against an EC public key given as Base64-encoded X.509 data.
    public static boolean verifySignature(
        String publicKeyBase64Str,
        Signature signature,
        byte[] plainTextBytes,
        byte[] signatureBytes) throws InvalidKeyException, SignatureException {
        // Invalid Base64 throws IllegalArgumentException here, which the catches below do not
        // handle, so it reaches the caller.
        byte[] bytes = Base64Decoder.decodeBase64(publicKeyBase64Str);
        PublicKey convertPublicKey = null;
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
            // The EC KeyFactory rejects malformed DER and keys of other types with
            // InvalidKeySpecException.
            convertPublicKey = KeyFactory.getInstance("EC").generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            Logger2.logError("convertPublicKey get exception - " + e.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            Logger2.logError("convertPublicKey get exception - " + ex.getMessage());
        }

        // Either caught failure leaves convertPublicKey null, so a bad key gives a false result
        // instead of an exception.
        if (convertPublicKey == null) {
            return false;
        }

        // The caller picks the algorithm through the Signature instance, and initVerify throws
        // InvalidKeyException if that algorithm cannot use an EC key.
        signature.initVerify(convertPublicKey);
        signature.update(plainTextBytes);
        // The signature is checked against the bytes passed to update, and a provider may throw
        // SignatureException for malformed signature bytes instead of returning false.
        return signature.verify(signatureBytes);
    }
}
