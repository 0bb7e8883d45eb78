package app.card2;

import app.stream.ObservableStream;

/**
 * Exposes the seeding card state as an observable Boolean stream.
 */
public interface SeedingCardSource {
    ObservableStream<Boolean> getSeedingCardObservable();
}
