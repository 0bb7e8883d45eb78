package app.card2;

import app.subject.BehaviorSubject;

/**
 * Exposes the seeding state as a stream of Boolean values.
 */
public interface SeedingStateSource {
    BehaviorSubject<Boolean> observeSeedingState();
}
