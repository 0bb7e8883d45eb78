/*
 * Key manager whose getKeyType reports the type URL of Tink's AES-CTR-HMAC AEAD key, with a
 * primitive factory keyed by KeyManagerMarker. TinkKeyRegistry registers it.
 */
package tink.registration;

import app.keys.KeyManager;
import app.keys.KeyManagerMarker;

public final class AesCtrHmacAeadKeyManager extends KeyManager<Object> {

    public AesCtrHmacAeadKeyManager() {
        super(new KeyManager.PrimitiveFactory<KeyManagerMarker, Object>(KeyManagerMarker.class) {
        });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    }
}
