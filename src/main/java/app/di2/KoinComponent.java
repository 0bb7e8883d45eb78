/*
 * Marks types that can reach a Koin container. It also supplies a global lookup for the container
 * started elsewhere.
 */
package app.di2;

import org.koin.core.Koin;
import app.statistics.StatisticsManager;

public interface KoinComponent {

    Koin getKoin();

    public final class KoinHolder {
        /**
         * Returns the Koin stored in StatisticsManager.koinApp. Throws IllegalStateException while
         * that field is null, so call it only after the container has been set.
         */
        public static Koin requireKoin() {
            Koin koin = StatisticsManager.koinApp;
            if (koin != null) {
                return koin;
            } else {
                throw (new IllegalStateException("KoinApplication has not been started".toString()));
            }
        }
    }
}
