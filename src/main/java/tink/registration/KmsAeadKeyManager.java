/*
 * Key manager whose getKeyType reports the type URL of Tink's KMS AEAD key, with a primitive
 * factory keyed by KeyManagerMarker. TinkKeyRegistry registers it.
 */
package tink.registration;

import app.keys.KeyManager;
import app.keys.KeyManagerMarker;

public final class KmsAeadKeyManager extends KeyManager<Object> {

    public KmsAeadKeyManager() {
        super(new KeyManager.PrimitiveFactory<KeyManagerMarker, Object>(KeyManagerMarker.class) {
        });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
    }
}
