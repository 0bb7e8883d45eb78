/*
 * Holds a positive-integer argument check, a shared empty Holder instance, and an empty nested
 * Holder type.
 */
package app.check2;

public final class Preconditions {

    public static final Holder instance = new Holder();

    /**
     * Returns param unchanged when it is at least 1; zero or any negative value throws
     * IllegalArgumentException naming the argument and its value.
     */
    public static int checkPositive(int param, String name) {
        if (param > 0) {
            return param;
        } else {
            throw new IllegalArgumentException(name + " > 0 required but it was " + param);
        }
    }

    public static final class Holder {
    }
}
