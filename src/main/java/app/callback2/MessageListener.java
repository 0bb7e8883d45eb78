/*
 * Callback contract that receives either a message string or an error string.
 */
package app.callback2;

public interface MessageListener {

    void onMessage(String string);

    void onError(String string);
}
