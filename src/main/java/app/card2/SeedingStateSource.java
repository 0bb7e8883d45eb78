/*
 * Exposes a BehaviorSubject of the seeding state, which replays its latest boolean to new
 * subscribers.
 */
package app.card2;

import io.reactivex.subjects.BehaviorSubject;

public interface SeedingStateSource {
    BehaviorSubject<Boolean> observeSeedingState();
}
