/*
 * Key manager reporting the type URL of Tink's AES-GCM-SIV key. TinkKeyRegistry registers it only
 * when the platform provides the AES/GCM-SIV cipher.
 */
package tink.registration;

import app.keys.KeyManager;
import app.keys.KeyManagerMarker;

public final class AesGcmSivKeyManager extends KeyManager<Object> {

    public AesGcmSivKeyManager() {
        super(new KeyManager.PrimitiveFactory<KeyManagerMarker, Object>(KeyManagerMarker.class) {
        });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesGcmSivKey";
    }
}
