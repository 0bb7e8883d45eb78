/*
 * Exposes an observable stream of boolean seeding-card values.
 */
package app.card2;

import io.reactivex.Observable;

public interface SeedingCardSource {
    Observable<Boolean> getSeedingCardObservable();
}
