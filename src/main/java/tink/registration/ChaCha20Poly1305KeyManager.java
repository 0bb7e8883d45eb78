/*
 * Key manager whose getKeyType reports the type URL of Tink's ChaCha20-Poly1305 key, with a
 * primitive factory keyed by KeyManagerMarker. TinkKeyRegistry registers it.
 */
package tink.registration;

import app.keys.KeyManager;
import app.keys.KeyManagerMarker;

public final class ChaCha20Poly1305KeyManager extends KeyManager<Object> {

    public ChaCha20Poly1305KeyManager() {
        super(new KeyManager.PrimitiveFactory<KeyManagerMarker, Object>(KeyManagerMarker.class) {
        });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }
}
