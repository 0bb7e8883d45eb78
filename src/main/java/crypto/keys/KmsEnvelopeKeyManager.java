/*
 * Key type manager, identified by a fixed type URL, whose factory produces Aead primitives.
 */
package crypto.keys;

import crypto.Aead;
import crypto.KeyTypeManager;

public final class KmsEnvelopeKeyManager extends KeyTypeManager<Object> {
  private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";

  public KmsEnvelopeKeyManager() {
    // Passing Aead.class tells the base class which primitive this manager yields.
    super(new KeyTypeManager.PrimitiveFactory<Aead, Object>(Aead.class) {});
  }

  @Override
  public final String getKeyType() {
    return TYPE_URL;
  }
}
