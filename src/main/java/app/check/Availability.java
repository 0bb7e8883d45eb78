/*
 * Single-method contract that reports whether something is currently available.
 */
package app.check;

public interface Availability {
    boolean isAvailable();
}
