/*
 * Single-method listener interface that passes one int value to onValue.
 */
package app.callback;

public interface IntCallback {
    void onValue(int value);
}
