package galtalix;

import app.codec.KoinAppHolder;
import koincore.Koin;

public interface KoinAware {
    static final class KoinHolder {
        /**
         * Throws IllegalStateException until the holder is set, so call this only after startup.
         */
        public static Koin requireKoin() {
            Koin koin = KoinAppHolder.koin;
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            }
            return koin;
        }
    }
    
    public Koin getKoin();
}
