/*
 * Contract for objects that supply a Koin container. KoinHolder.requireKoin fetches the globally
 * started one.
 */
package galtalix;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public interface KoinAware {
    static final class KoinHolder {
        public static Koin requireKoin() {
            Koin koin = GlobalContext.INSTANCE.getOrNull();
            // getOrNull gives null until a Koin application has been started. That case fails fast
            // with an IllegalStateException instead of returning null.
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            }
            return koin;
        }
    }
    
    public Koin getKoin();
}
