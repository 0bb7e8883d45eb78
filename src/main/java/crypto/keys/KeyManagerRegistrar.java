/*
 * Class loading instantiates each key manager and reads a proto constant, then registers the
 * managers with the registry. Any GeneralSecurityException thrown during registration is turned
 * into an ExceptionInInitializerError, so the class fails to load instead of leaving registration
 * half done.
 */
package crypto.keys;

import crypto.KeyManagerRegistry;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class KeyManagerRegistrar {
  static {
    new AesGcmKeyManager();
    new AesCtrHmacAeadKeyManager();
    new AesGcmSivKeyManager();
    new ChaCha20Poly1305KeyManager();
    new XChaCha20Poly1305KeyManager();
    new KmsEnvelopeKeyManager();
    new AesEaxKeyManager();
    new HmacKeyManager();

    int configNameFieldNumber = proto.ConfigProto.CONFIG_NAME_FIELD_NUMBER;
    try {
      registerKeyManagers();
    } catch (GeneralSecurityException e) {
      // Static initializers cannot throw checked exceptions, so the failure is wrapped.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Runs the config registration first, then registers the symmetric and MAC managers, and finally
   * the ECIES manager through the separate asymmetric entry point.
   */
  public static void registerKeyManagers() throws GeneralSecurityException {
    config.TinkConfig.register();
    KeyManagerRegistry.registerKeyManager(new AesGcmKeyManager());
    KeyManagerRegistry.registerKeyManager(new ChaCha20Poly1305KeyManager());
    KeyManagerRegistry.registerKeyManager(new AesCtrHmacAeadKeyManager());
    // AES-GCM-SIV is only registered when a provider supports the cipher
    boolean gcmSivSupported = true;
    try {
      // The returned cipher is discarded; only whether the lookup throws matters.
      Cipher.getInstance("AES/GCM-SIV/NoPadding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      gcmSivSupported = false;
    }
    if (gcmSivSupported) {
      KeyManagerRegistry.registerKeyManager(new AesGcmSivKeyManager());
    }
    KeyManagerRegistry.registerKeyManager(new AesEaxKeyManager());
    KeyManagerRegistry.registerKeyManager(new XChaCha20Poly1305KeyManager());
    KeyManagerRegistry.registerKeyManager(new KmsEnvelopeKeyManager());
    KeyManagerRegistry.registerKeyManager(new HmacKeyManager());
    KeyManagerRegistry.registerAsymmetricKeyManager(new EciesKeyManager());
  }
}
