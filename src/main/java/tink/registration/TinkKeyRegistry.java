/*
 * Registers the default configuration and the AEAD key managers with ThreadFactories when the
 * class is first initialized. The static block constructs one instance of each manager, reads a
 * config field constant, and then calls registerAll. A GeneralSecurityException there becomes an
 * ExceptionInInitializerError, which leaves the class unusable, so later access to it throws
 * NoClassDefFoundError.
 */
package tink.registration;

import keys.ThreadFactories;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class TinkKeyRegistry {
    static {
        new AesCtrHmacAeadKeyManager();
        new AesGcmKeyManager();
        new AesGcmSivKeyManager();
        new AesEaxKeyManager();
        new KmsAeadKeyManager();
        new KmsEnvelopeAeadKeyManager();
        new ChaCha20Poly1305KeyManager();
        new XChaCha20Poly1305KeyManager();
        int configNameFieldNumber = proto.ConfigMessage.CONFIG_NAME_FIELD_NUMBER;

        try {
            registerAll();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Can also be called directly. It registers the defaults first, then the managers, then the
     * class provider, and creates fresh manager instances on each call.
     */
    public static void registerAll() throws GeneralSecurityException {
        config.Config.registerDefaults();
        ThreadFactories.registerKeyManager(new AesCtrHmacAeadKeyManager());
        ThreadFactories.registerKeyManager(new AesEaxKeyManager());
        ThreadFactories.registerKeyManager(new AesGcmKeyManager());
        // AES-GCM-SIV is only registered when the platform provides the cipher.
        boolean b;
        try {
            // Only whether the lookup succeeds matters, and the returned Cipher is discarded.
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
            b = true;
        } catch (NoSuchPaddingException ignored) {
            b = false;
        } catch (NoSuchAlgorithmException ignored) {
            b = false;
        }
        if (b) {
            ThreadFactories.registerKeyManager(new AesGcmSivKeyManager());
        }
        ThreadFactories.registerKeyManager(new ChaCha20Poly1305KeyManager());
        ThreadFactories.registerKeyManager(new KmsAeadKeyManager());
        ThreadFactories.registerKeyManager(new KmsEnvelopeAeadKeyManager());
        ThreadFactories.registerKeyManager(new XChaCha20Poly1305KeyManager());
        ThreadFactories.registerProvider(new KeyProtoClassProvider());
    }
}
