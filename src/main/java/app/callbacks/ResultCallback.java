/*
 * Callback receiving an integer error code, a message, or toast text.
 */
package app.callbacks;

public interface ResultCallback {
    void onErrorCode(int i);
    void onMessage(String str);
    void onToast(String str);
}
