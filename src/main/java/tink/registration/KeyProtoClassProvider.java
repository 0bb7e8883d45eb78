/*
 * Provider that reports KeyManagerMarker as its primitive class, and TinkKeyRegistry.registerAll
 * registers it last. The static block looks up a logger named after the class without keeping it.
 */
package tink.registration;

import app.keys.KeyManagerMarker;
import app.keys.PrimitiveClassProvider;

import java.util.logging.Logger;

public final class KeyProtoClassProvider implements PrimitiveClassProvider<KeyManagerMarker, KeyManagerMarker> {
    static {
        Logger.getLogger(KeyProtoClassProvider.class.getName());
    }

    @Override
    public final Class<KeyManagerMarker> getPrimitiveClass() {
        return KeyManagerMarker.class;
    }
}
