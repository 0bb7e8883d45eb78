package app.card2;

import app.stream.DataStream;

/**
 * Exposes the seeding state as a stream of Boolean values.
 */
public interface SeedingStateSource {
    DataStream<Boolean> observeSeedingState();
}
