/*
 * Single-method listener interface that receives one boolean value through callback.
 */
package app.callback;

public interface BooleanCallback {
    void callback(boolean value);
}
