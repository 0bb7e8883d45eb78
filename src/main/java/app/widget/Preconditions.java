/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; toIndex equal to size passes.
 */
package app.widget;

public class Preconditions {
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
