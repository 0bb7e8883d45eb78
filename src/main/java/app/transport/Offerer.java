/*
 * Takes a boolean value and returns a boolean outcome for the offer.
 */
package app.transport;

public interface Offerer {
    boolean offer(boolean value);
}
